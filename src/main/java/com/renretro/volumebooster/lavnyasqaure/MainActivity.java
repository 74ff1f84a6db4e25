/*
 * Runs a music player screen that also works as an audio-effects panel. It binds to MusicServices
 * for playback, loads the device's audio list from MediaStore on a background task, and drives a
 * five-band Equalizer, bass boost, virtualizer, loudness enhancer or channel balance, and the
 * music stream volume from knobs and bars. The effect objects live in static EqualizerDefine
 * fields shared with other code, and mService is filled either by the service connection or by
 * onCreateAsync. onCreate probes the equalizer range before the UI is set up, onStart binds and
 * starts a 100 ms UI refresh loop, and onResume and onPause register and unregister a headset
 * receiver.
 */
package com.renretro.volumebooster.lavnyasqaure;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.media.audiofx.AudioEffect;
import android.media.audiofx.BassBoost;
import android.media.audiofx.Equalizer;
import android.media.audiofx.LoudnessEnhancer;
import android.media.audiofx.PresetReverb;
import android.media.audiofx.Virtualizer;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Vibrator;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.TextView;
import android.widget.Toast;

import com.akexorcist.roundcornerprogressbar.RoundCornerProgressBar;
import com.renretro.volumebooster.lavnyasqaure.circularseekbar.CircularSeekBar;
import com.renretro.volumebooster.lavnyasqaure.circularseekbar.CircularSeekBar.OnCircularSeekBarChangeListener;
import com.renretro.volumebooster.lavnyasqaure.circularseekbar.CircularSeekBarView;
import com.renretro.volumebooster.lavnyasqaure.visualizer.VisualizerView;
import com.google.android.gms.ads.MobileAds;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Random;

/**
 * One instance is the listener for click views, the four circular knobs, the five vertical
 * equalizer bars and the button animations, so each callback first branches on the view id or on
 * which animation object ended.
 */
@SuppressLint("NewApi")
public class MainActivity extends Activity implements OnClickListener, OnCircularSeekBarChangeListener,
										OnSeekBarChangeListener, AnimationListener{
	
	private static final float VISUALIZER_HEIGHT_DIP = 80.0F;
	SeekBar sng_progrss_1;
	QuickScroll quickScroll;
	TextView appname;
	Animation slidedown,slideup;
	/**
	 * Static, so code outside this activity can reach the play button; Updater swaps its image
	 * between pause and play on every tick.
	 */
	static ImageView play;
	TextView endtym,strttym, minDb, maxDb, centerDb;
	ImageView prev, fwd,shuffle,repeat,opn_equalizer,musiclist,on_off,device_player,volBoostBtn;
	ListView songs_list,presetlist;
	Cursor cursor;
    public ArrayList<Long> sngid;
	private ImageView jazz,pop,rock,heavy_metal,hiphop,bumper_effect,flat,normal,dance,classic,folk,custom;
	public static VisualizerView visualizerView;
	private VisualizerView mVisualizerView;
	InputStream in; 
	
	public static Long[] id_array;
	public static String [] songs_array;
	public static Long[] albmidlong;
	
	private boolean listActive;
	LinearLayout lay_list,equil;
    /**
     * 0 means effects are on and 1 means they are off; disablEffects flips it, and iniEq reads it
     * to decide whether a newly created equalizer starts enabled.
     */
    public static int power;
    String[] musicPath;
    
    String []musicTitle;
    ArrayList<String> songs;
    private boolean isRepeat = false;
    private boolean isShuffle=false;
	/**
	 * progressHandl holds the last progress seen from any circular knob, so the haptic tick fires
	 * only when the value actually changes, not on repeated callbacks with the same value.
	 */
	int Position,progressHandl;
	/**
	 * Filled by CasuIniEq from the device equalizer, in millibels; each bar's max is maxEQLevel -
	 * minEQLevel, and bar progress is a level offset from minEQLevel.
	 */
	static short maxEQLevel,minEQLevel,band;
	/**
	 * 0/1 copies of isRepeat and isShuffle; onClick always sets them together, so at most one of
	 * them is 1 at any time.
	 */
	public static int rpt,shffl;
	int progress;
	CircularSeekBar virtu_bar,volcntrl_bar,bass_bar,lr_bar_alpha;
	public static CircularSeekBar lr_bar;
	RoundCornerProgressBar progressTwo;
	/**
	 * Alternates between 0 and 1 on each on/off tap, in step with power.
	 */
	int  offtogl;
	Button paidbtn,oneStar,twoStar,threeStar,fourStar,fiveStar;
	/**
	 * Request codes that onRequestPermissionsResult uses to tell the audio permission reply from
	 * the storage permission reply.
	 */
	private final int REQUEST_CODE_ASK_PERMISSIONS_AUDIO = 81062;
	// for Read Storage and access to external storage Permission
	private final int REQUEST_CODE_ASK_PERMISSIONS_STORAGE = 81061;

	TextView lyrics;
	private static int list_position;
	RelativeLayout tymlayout, equ_layout, music_layout;
	ViewGroup parent;
	
	MusicServices mService;
	VerticalSeekBar bar1, bar2, bar3, bar4, bar5;
	Animation anim_shuffl,anim_repeat,anim_list,antianim_list;
	CircularSeekBarView volcntrl_knob,virtu_knob,bass_knob,lr_knob;
	public static ArrayList<String> songlist;
	DataAdapter db;
	int   Flag_Dynamic_Set=0,count, Flag_Dynamic_Set1 = 0; 
	String[] artist_array;
	/**
	 * Volume is the music stream index read in onCreate; onCreateAsync.onPostExecute later turns
	 * the volume knob to it so the knob starts at the current system volume.
	 */
	float Volume, line[] = {0,0,0,0,0,0,0,0,0,0};
	AudioManager audioManager;
	Dialog dialog,mpreset;
	Dialog dial;
    Vibrator vibrator;
    /**
     * Last target gain, in millibels, passed to the loudness enhancer from the LR knob.
     */
    short loudShort;
	
	
    /**
     * True once recording audio is allowed: set directly below Android M, or when the audio
     * permission reply is a grant.
     */
    static boolean isAudioRecordPermit = false;
    /**
     * The binder hands back the running service; on disconnect mService becomes null, which is why
     * the handlers check mService or mService.mp before using it.
     */
    public ServiceConnection mConnection = new ServiceConnection() {
        public void onServiceConnected(ComponentName className, IBinder binder) {
            MusicServices.LocalBinder b = (MusicServices.LocalBinder) binder;
            mService = b.getService();
            
        }

        public void onServiceDisconnected(ComponentName className) {
        	
        	mService = null;
        }
    };

	/** ~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~ onCreate. ~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~ **/
	
    

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);

		// Ads are initialised before the two native ad slots below are filled, each by its own
		// helper into a separate container view.
		MobileAds.initialize(this, "ca-app-pub-0000000000000000~0000000000");		
		
		Boolean session=false;
		MyAdClass adHelper = new MyAdClass();
		adHelper.nativeAdMobCalled(this, "ca-app-pub-0000000000000000/0000000000", R.id.small_banner1, R.layout.native_medium_banner,session);

		adHelper = new MyAdClass();
		adHelper.nativeAdMobCalled(this,"ca-app-pub-0000000000000000/0000000001",R.id.small_banner2, R.layout.native_medium_banner,session);

		findViewById(R.id.back).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
		findViewById(R.id.rate).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				new App_Usage().rateMe(MainActivity.this);
			}
		});

		appname = (TextView) findViewById(R.id.appname);
		appname.setSelected(true);
		// Must run before onCreateAsync, because setupEqualizerFxAndUI sizes the bars from the
		// band range read here.
		CasuIniEq();
		setVolumeControlStream(AudioManager.STREAM_MUSIC);
		// Allocated before the background task and the preset buttons write five band levels into
		// it.
		bandValue = new int[5];
		// All view fields are looked up here; the next lines and the background task assume they
		// are non-null.
		initializebutton();  //UI
		new onCreateAsync().execute();
        // parent comes from initializebutton, so this line has to follow that call.
        parent.setPersistentDrawingCache(ViewGroup.PERSISTENT_ANIMATION_CACHE);
        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
		vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
		Volume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);

		/** Sound Progress Bar Listener **/
		
		sng_progrss_1.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {


			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {

			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {

			}

			@Override
			public void onProgressChanged(SeekBar seekBar, int progress,
										  boolean fromUser) {

				// Only user drags seek the player; Updater moves this bar every 100 ms with
				// fromUser false, so its own updates never seek.
				if (fromUser && mService != null) {
					mService.setPosition(progress);
					progressTwo.setProgress(progress);
					Toast.makeText(mService,progress+"", Toast.LENGTH_SHORT).show();
					Log.d("Seek", ""+progress);

				}
			}
		});
		
		// Created here and registered in onResume, which always follows onCreate, so the receiver
		// exists when it is registered.
		headSetReceiver = new HeadSetReceiver();
		equ_layout.setVisibility(View.VISIBLE);
		music_layout.setVisibility(View.VISIBLE);
		checkAudioEffects();
	}
	/**
	 * Sets static EqualizerDefine flags for each effect the device reports; flags are only ever
	 * set to true here. Equalizer, bass boost and virtualizer are matched by type UUID, the two
	 * reverbs by descriptor name, and the loudness enhancer only from KitKat on.
	 */
	private void checkAudioEffects() {
		/** checking if the device contains or support Audio Effects **/
		desc = AudioEffect.queryEffects();
		if (desc != null) {
			for (int j = 0; j < desc.length; j++) {

				if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.GINGERBREAD) {

					if( desc[j].type.equals(AudioEffect.EFFECT_TYPE_EQUALIZER)){
						EqualizerDefine.hasEQ = true;
					}
					if( desc[j].type.equals(AudioEffect.EFFECT_TYPE_BASS_BOOST)){
						EqualizerDefine.hasBassBoost = true;
					}
					if( desc[j].type.equals(AudioEffect.EFFECT_TYPE_VIRTUALIZER)){
						EqualizerDefine.hasVirtualizer = true;
					}
					if(desc[j].name.equals("Insert Environmental Reverb")){
						EqualizerDefine.hasEnvReverb = true;
					}
					if(desc[j].name.equals("Insert Preset Reverb")){
						EqualizerDefine.hasPresetReverb = true;
					}
				}
				if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.KITKAT &&
						desc[j].type.equals(AudioEffect.EFFECT_TYPE_LOUDNESS_ENHANCER)) {
					EqualizerDefine.hasLoundnessEnhancer = true;
				}
			}
		}

	}
	/**
	 * Dispatches every button on the screen by view id; the preset cases all follow the same
	 * steps, while transport, list and panel buttons each have their own branch.
	 */
	public void onClick(View v) {

		switch (v.getId()) 
		{
			// Turning shuffle on clears repeat; turning it off clears both 0/1 flags. The icon
			// changes only when the rotation ends, in onAnimationEnd.
			case R.id.shuffle:
				shuffle.startAnimation(anim_shuffl);
				if(isShuffle)
	    		{
					isShuffle=false;
					shffl=0;
					rpt=0;
	    		}
				else
	    		{
					isShuffle=true;
	    			shffl=1;
	    			rpt=0;
	    			isRepeat=false;
	    		}
				break;
	        
	        case R.id.repeat:
	        	repeat.startAnimation(anim_repeat);
	        	if(isRepeat)
	        	{
	        		isRepeat=false;
	        		rpt = 0;
	        		shffl=0;
	        	}
	        	else
	        	{
	        		isRepeat=true;
	        		rpt = 1;
	        		shffl=0;
	        		isShuffle=false;
	        	}
	        	
	        	break;
	        	
			// With an existing player this toggles play and pause; without one it loads the song
			// at the service's current songIndex into MusicFile and starts it.
			case R.id.play://Play button
				if (mService == null) {
					return;
				}
				if (mService.mp != null) {
					// and there IS a song list defined
					if (MainActivity.songs_array != null) //is there's a file to playback play it
						mService.processPlayPauseRequest();
					else{
						Toast.makeText(getApplicationContext(), getResources().getString(R.string.no_song_alert), Toast.LENGTH_SHORT).show();	
					}
				} else {
					if (MainActivity.songs_array != null && MainActivity.songs_array.length != 0) //is there's a file to playback play it
					{
						// The service plays MusicFile.id, so it is set from songIndex before the
						// request.
						MusicFile.id = MainActivity.id_array[mService.songIndex];
						MusicFile.song_name = MainActivity.songs_array[mService.songIndex];
						mService.processPlayNowRequest();
		
					}
					else
					{
						Toast.makeText(getApplicationContext(), getResources().getString(R.string.no_song_alert), Toast.LENGTH_SHORT).show();
					}
				}
				break;

			// Branch order matters. Repeat and shuffle apply only when the current index is not
			// the last, so at the last index the song steps back by one. Example with 5 songs and
			// neither mode: index 0 wraps to 4, index 3 becomes 2.
			case R.id.prev: //Movies to the previus song on the list
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						try {
							prev.setEnabled(false);
							Thread.sleep(300);
							prev.setEnabled(true);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
					}
				});

				if(MainActivity.id_array != null && MainActivity.id_array.length != 0)
	
				{
					if (isRepeat && mService.songIndex < (MainActivity.id_array.length - 1)) // repeat keeps the current song
	                {
	                    MusicFile.id = MainActivity.id_array[mService.songIndex];
	                    MusicFile.song_name = MainActivity.songs_array[mService.songIndex];
	                }
					else if (isShuffle && mService.songIndex < (MainActivity.id_array.length - 1))
                    {
                        // Any index from 0 to length - 1, including the current one.
                        Random r = new Random();
                        // Any index from 0 to length - 1, including the current one.
                        mService.songIndex = r.nextInt(MainActivity.id_array.length);
                        MusicFile.id = MainActivity.id_array[mService.songIndex];
                        MusicFile.song_name = MainActivity.songs_array[mService.songIndex];
                    }
                    else if (mService.songIndex > 0)
                    {
                        mService.songIndex--;
                        MusicFile.id = MainActivity.id_array[mService.songIndex];
                        MusicFile.song_name = MainActivity.songs_array[mService.songIndex];
                    }
					else
                    {
                        mService.songIndex = MainActivity.songs_array.length - 1;
                        MusicFile.id = MainActivity.id_array[mService.songIndex];
                        MusicFile.song_name = MainActivity.songs_array[mService.songIndex];
                    }
					if (mService != null)
					{
						mService.processPlayNowRequest();
					}
				}
				break;
				
			// Mirror of the previous-song case. Example with 5 songs: index 2 becomes 3, and index
			// 4 wraps to 0 even with repeat or shuffle on, because both of those branches require
			// an index below 4.
			case R.id.next://Movies to the next song on the list
			{
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						try {
							fwd.setEnabled(false);
							Thread.sleep(300);
							fwd.setEnabled(true);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
					}
				});

				if(MainActivity.id_array != null && MainActivity.id_array.length != 0)
				{
					if (isRepeat && mService.songIndex < (MainActivity.id_array.length - 1)) // repeat keeps the current song
	                {
	                    MusicFile.id = MainActivity.id_array[mService.songIndex];
	                    MusicFile.song_name = MainActivity.songs_array[mService.songIndex];
	                }
					else if (isShuffle && mService.songIndex < (MainActivity.id_array.length - 1))
                    {
                        Random r = new Random();
                        mService.songIndex = r.nextInt(MainActivity.id_array.length);
                        MusicFile.id = MainActivity.id_array[mService.songIndex];
                        MusicFile.song_name = MainActivity.songs_array[mService.songIndex];
                    }
                    else if (mService.songIndex < ((MainActivity.id_array.length) - 1))
                    {
                        mService.songIndex++;
                        MusicFile.id = MainActivity.id_array[mService.songIndex];
                        MusicFile.song_name = MainActivity.songs_array[mService.songIndex];
                    }
					else
                    {
                        mService.songIndex = 0;
                        MusicFile.id = MainActivity.id_array[mService.songIndex];
                        MusicFile.song_name = MainActivity.songs_array[mService.songIndex];
                    }
					if (mService != null)
					{
						mService.processPlayNowRequest();
					}
				}
				
				break;
			}

			case R.id.musiclist://animates the songlist
				setSongList();

				break;
				
			case R.id.on_off: //toggles the effects on and off
					disablEffects();
				break;

			// Each preset button applies one device preset by index, reads five band levels back,
			// moves the bars to match, resets every preset image with setImage and then sets the
			// chosen button's plain drawable, which marks it as selected.
			case R.id.classic:
				if (EqualizerDefine.equalizer != null)
				{
					EqualizerDefine.equalizer.usePreset((short)1);
					for (int i = 0; i < 5; i++) {
						bandValue[i] = EqualizerDefine.equalizer.getBandLevel(	(short) i);

					}
					setBand(bandValue);
					setImage();
					Flag_Dynamic_Set = 1;
					classic.setImageResource(R.drawable.classic); 
				}
				break;

			case R.id.dance:
				if (EqualizerDefine.equalizer != null)
				{
					EqualizerDefine.equalizer.usePreset((short)2);
					for (int i = 0; i < 5; i++) {
						bandValue[i] = EqualizerDefine.equalizer.getBandLevel(	(short) i);

					}
					setBand(bandValue);
					setImage();
					Flag_Dynamic_Set = 1;
					dance.setImageResource(R.drawable.dance);
					
				}
				break;

			case R.id.flat:/**for Flat EQ setting**/
				if (EqualizerDefine.equalizer != null)
				{
					EqualizerDefine.equalizer.usePreset((short)3);
					for (int i = 0; i < 5; i++) {
						bandValue[i] = EqualizerDefine.equalizer.getBandLevel(	(short) i);

					}
					setBand(bandValue);
					setImage();
					Flag_Dynamic_Set = 1;
					flat.setImageResource(R.drawable.flat);
				}
				break;

			case R.id.folk:
				if (EqualizerDefine.equalizer != null)
				{
					EqualizerDefine.equalizer.usePreset((short)4);
					for (int i = 0; i < 5; i++) {
						bandValue[i] = EqualizerDefine.equalizer.getBandLevel(	(short) i);

					}
					setBand(bandValue);
					setImage();
					Flag_Dynamic_Set = 1;
					folk.setImageResource(R.drawable.folk);
				}
				break;

			case R.id.heavy_metal:
				if (EqualizerDefine.equalizer != null)
				{
					EqualizerDefine.equalizer.usePreset((short)5);
					for (int i = 0; i < 5; i++) {
						bandValue[i] = EqualizerDefine.equalizer.getBandLevel(	(short) i);

					}
					setBand(bandValue);
					setImage();
					Flag_Dynamic_Set = 1;
					heavy_metal.setImageResource(R.drawable.heavymetal);
				}
				break;

			case R.id.hiphop:
				if (EqualizerDefine.equalizer != null)
				{
					EqualizerDefine.equalizer.usePreset((short)6);
					for (int i = 0; i < 5; i++) {
						bandValue[i] = EqualizerDefine.equalizer.getBandLevel(	(short) i);

					}
					setBand(bandValue);
					setImage();
					Flag_Dynamic_Set = 1;
					hiphop.setImageResource(R.drawable.hiphop);
				}
				break;
			case R.id.jazz:
				if (EqualizerDefine.equalizer != null)
				{
					EqualizerDefine.equalizer.usePreset((short)7);
					for (int i = 0; i < 5; i++) {
						bandValue[i] = EqualizerDefine.equalizer.getBandLevel(	(short) i);

					}
					setBand(bandValue);
					setImage();
					Flag_Dynamic_Set = 1;
					jazz.setImageResource(R.drawable.jazz);
				}
				break;

			case R.id.pop:
				if (EqualizerDefine.equalizer != null)
				{
					EqualizerDefine.equalizer.usePreset((short)8);
					for (int i = 0; i < 5; i++) {
						bandValue[i] = EqualizerDefine.equalizer.getBandLevel(	(short) i);

					}
					setBand(bandValue);
					setImage();
					Flag_Dynamic_Set = 1;
				}
				pop.setImageResource(R.drawable.pop); 
				break;

			case R.id.rock:
				if (EqualizerDefine.equalizer != null)
				{
					EqualizerDefine.equalizer.usePreset((short)9);
					for (int i = 0; i < 5; i++) {
						bandValue[i] = EqualizerDefine.equalizer.getBandLevel(	(short) i);

					}
					setBand(bandValue);
					setImage();
					Flag_Dynamic_Set = 1;
					rock.setImageResource(R.drawable.rock);
				}
				break;

			// Applies preset index 7, the same one the jazz case uses.
			case R.id.bumpereffect:
				if (EqualizerDefine.equalizer != null)
				{
					EqualizerDefine.equalizer.usePreset((short)7);
					for (int i = 0; i < 5; i++) {
						bandValue[i] = EqualizerDefine.equalizer.getBandLevel(	(short) i);

					}
					setBand(bandValue);
					setImage();
					Flag_Dynamic_Set = 1;
					bumper_effect.setImageResource(R.drawable.bumper_onclick);    
				}	
				break;
			
			// No preset is applied; the bars keep their current levels and only the custom image
			// is marked.
			case R.id.custom:
				Flag_Dynamic_Set = 1;
				setImage();
				custom.setImageResource(R.drawable.custom);
				break;
				
			case R.id.normal:
				if (EqualizerDefine.equalizer != null)
				{
					EqualizerDefine.equalizer.usePreset((short)0);
					for (int i = 0; i < 5; i++) {
						bandValue[i] = EqualizerDefine.equalizer.getBandLevel(	(short) i);
	
					}
					setBand(bandValue);
					setImage();
					Flag_Dynamic_Set = 1;
					normal.setImageResource(R.drawable.normal);
	
				}
				break;
				
			// The player layout is hidden only after the grow animation finishes, so both panels
			// are visible while it runs.
			case R.id.opn_equ:
				// animates equalizer in
				Animation fadeInAni = AnimationUtils.loadAnimation(getApplicationContext(),R.anim.horgrow_from_middle);
				equ_layout.setVisibility(View.VISIBLE);
				equ_layout.startAnimation(fadeInAni);
				fadeInAni.setAnimationListener(new AnimationListener() {

					@Override
					public void onAnimationStart(Animation animation) {
					}

					@Override
					public void onAnimationRepeat(Animation animation) {
					}
					/**hides layout after collapse**/
					@Override
					public void onAnimationEnd(Animation animation) {
						music_layout.setVisibility(View.INVISIBLE);
					}
				});
				break;
	
			// The player is shown first and the equalizer panel is hidden when its shrink
			// animation ends.
			case R.id.opn_player:
				// animates equalizer out
				Animation fadeOutAni = AnimationUtils.loadAnimation(getApplicationContext(),R.anim.horshrink_to_middle);
				music_layout.setVisibility(View.VISIBLE);
				equ_layout.startAnimation(fadeOutAni);
				fadeOutAni.setAnimationListener(new AnimationListener() {

					@Override
					public void onAnimationStart(Animation animation) {
					}

					@Override
					public void onAnimationRepeat(Animation animation) {
					}

					@Override
					public void onAnimationEnd(Animation animation) {
						equ_layout.setVisibility(View.INVISIBLE);
					}
				});
				
				break;
				
			// Up to API 15 this launches one fixed package, and any exception, for example when
			// that package is absent, is ignored; later versions start the generic music player
			// action.
			case R.id.device_player:
				if (Integer.valueOf(android.os.Build.VERSION.SDK) <= android.os.Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1){
					try
					{
						startActivity(getPackageManager().getLaunchIntentForPackage("com.sec.android.app.music"));
					}catch(Exception e1){ 
					}
				}
				else
				{
				 Intent i = new Intent("android.intent.action.MUSIC_PLAYER"); 
				 startActivity(i);
				}
				break;
							
			default:

				break;
			}
		
	}
	/**
	 * Opens MenuPage, reusing it if it is on top, and finishes this activity so it is not left on
	 * the back stack.
	 */
	@Override 
	public void onBackPressed() {
		musiclist.startAnimation(antianim_list);
		startActivity(new Intent(getApplicationContext(), MenuPage.class).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
		finish();
	}
	/**
	 * Five band levels in millibels, in the same order as bars 1 to 5.
	 */
	int[] bandValue;

	/**
	 * Converts bar progress back to a level: bar N sets band N-1 to minEQLevel + progress. Example
	 * with a range of -1500 to 1500: progress 1500 gives 0 mB and progress 0 gives -1500 mB.
	 */
	@Override
	public void onProgressChanged(SeekBar bar, int progress, boolean arg2) {

		switch (bar.getId()) { 
			case R.id.bar1:
				
				if (EqualizerDefine.equalizer != null)
				{
	                    EqualizerDefine.equalizer.setBandLevel((short) 0,(short) (minEQLevel+progress));
				}
	                break;
	                
	          case R.id.bar2:
	        	  
	        	  	if (EqualizerDefine.equalizer != null)
	        	  	EqualizerDefine.equalizer.setBandLevel((short) 1,(short) (minEQLevel+progress));
	                        break;
	                        
	          case R.id.bar3:
	        	  
	        	  	if (EqualizerDefine.equalizer != null)
	        	  	EqualizerDefine.equalizer.setBandLevel((short) 2,(short) (minEQLevel+progress));
	                        break; 
	          case R.id.bar4:
	        	  
	        	  	if (EqualizerDefine.equalizer != null)
	        	  	EqualizerDefine.equalizer.setBandLevel((short) 3,(short) (minEQLevel+progress));
	                        break;   
	          case R.id.bar5:
	        	  	
	        	  	if (EqualizerDefine.equalizer != null)
	        	  	EqualizerDefine.equalizer.setBandLevel((short) 4,(short) (minEQLevel+progress));
	                        break;   		                        
	                        
	 		}
	}

	/**
	 * Touching any bar marks the custom preset and makes sure an equalizer is attached to the
	 * current player before the drag changes levels.
	 */
	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {

		setImage();
		custom.setImageResource(R.drawable.custom);
		iniEq();
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
	}
	/**
	 * Volume keys move the volume knob one step, within 0 to 15, and the knob's listener then sets
	 * the stream volume; the key is still passed on to the superclass.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
	    
		if(keyCode == KeyEvent.KEYCODE_VOLUME_UP)
		{
	        if(volcntrl_bar.getProgress()<15)
			{
				volcntrl_bar.setProgress(volcntrl_bar.getProgress()+1);
			}
	    }
	    else if(keyCode == KeyEvent.KEYCODE_VOLUME_DOWN)
	    {
	    	if(volcntrl_bar.getProgress() > 0)
	    	{
		    	volcntrl_bar.setProgress(volcntrl_bar.getProgress()-1);
	    	}
	    }

	    return super.onKeyDown(keyCode, event);
	}

	
	public void setupEqualizerUi() {
		bar1.setOnSeekBarChangeListener(this);
		bar2.setOnSeekBarChangeListener(this);
		bar3.setOnSeekBarChangeListener(this);
		bar4.setOnSeekBarChangeListener(this);
		bar5.setOnSeekBarChangeListener(this);
	}
	
	/**
	 * Creates the equalizer with priority 0 on the player's session, either when none exists or
	 * when the current one lost control to another app. Without a player nothing changes and the
	 * field can stay null.
	 */
	public void iniEq() {	//creates a new Equalizer object, and its effect depends on the mediaplayer session id 
		
		if (EqualizerDefine.equalizer == null) { //if the equalizer is null,and If there is any audio to be played
			if (mService != null
					&& mService.mp != null) { 
				EqualizerDefine.equalizer = new Equalizer(0, mService.mp.getAudioSessionId());
				if(power == 0)
				{
					EqualizerDefine.equalizer.setEnabled(true);
				}
				else
				{
					EqualizerDefine.equalizer.setEnabled(false);	
				}
			}
		} else if (!EqualizerDefine.equalizer.hasControl()) { //if the equalizer lost control of the effect
			if (mService != null
					&& mService.mp != null) {
				EqualizerDefine.equalizer = new Equalizer(0, mService.mp.getAudioSessionId());
				if(power == 0)
				{
					EqualizerDefine.equalizer.setEnabled(true);
				}
				else
				{
					EqualizerDefine.equalizer.setEnabled(false);
				}
			}
		}
	}
	
	/**
	 * Builds an equalizer on session 0 at top priority only to read the band count and level
	 * range; onCreateAsync.onPostExecute releases it and clears the field, so iniEq later creates
	 * one on the player's session.
	 */
	public void CasuIniEq() {
		EqualizerDefine.equalizer = new Equalizer(Integer.MAX_VALUE, 0);
		band = EqualizerDefine.equalizer.getNumberOfBands();
		minEQLevel = EqualizerDefine.equalizer.getBandLevelRange()[0];
		maxEQLevel = EqualizerDefine.equalizer.getBandLevelRange()[1];
		
	}		
	
	/**
	 * Puts every preset button back to its _onclick drawable; callers then give one button its
	 * plain drawable to mark it as active.
	 */
	private void setImage() {

		custom.setImageResource(R.drawable.custom_onclick);
		normal.setImageResource(R.drawable.normal_onclick);
		classic.setImageResource(R.drawable.classic_onclick);
		dance.setImageResource(R.drawable.dance_onclick);
		flat.setImageResource(R.drawable.flat_onclick);
		folk.setImageResource(R.drawable.folk_onclick);
		jazz.setImageResource(R.drawable.jazz_onclick);
		pop.setImageResource(R.drawable.pop_onclick);
		hiphop.setImageResource(R.drawable.hiphop_onclick);
		heavy_metal.setImageResource(R.drawable.heavymetal_onclick);
		bumper_effect.setImageResource(R.drawable.bumper_onclick);
		rock.setImageResource(R.drawable.rock_onclick);
		
	}
	
	public void setBand(int[] band) {
		
		/**sets the value of the bars from the given band levels**/
		if(bar1 != null)
		{
			// Progress is the band level minus minEQLevel, and onProgressChanged reads it back as
			// minEQLevel + progress. For example, with a range from -1500 millibels a level of
			// 300 becomes progress 1800, and 1800 + (-1500) gives 300 back.
			bar1.setProgress(band[0] - minEQLevel);
			bar2.setProgress(band[1] - minEQLevel);
			bar3.setProgress(band[2] - minEQLevel);
			bar4.setProgress(band[3] - minEQLevel);
			bar5.setProgress(band[4] - minEQLevel);
			// setBand is also called from onCreateAsync.doInBackground, so the thumb refresh is
			// posted to the UI thread.
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					bar1.updateThumb();
					bar2.updateThumb();
					bar3.updateThumb();
					bar4.updateThumb();
					bar5.updateThumb();
				}
			});
		}
	}
	
	/**
	 * Takes raw bar progress values, not millibels, so a caller holding band levels must subtract
	 * minEQLevel first, as setBand does.
	 */
	public void setNewBandValue(int b1, int b2, int b3, int b4, int b5) {
		
		bar1.setProgress(b1);
		bar2.setProgress(b2);
		bar3.setProgress(b3);
		bar4.setProgress(b4);
		bar5.setProgress(b5);
		
		bar1.updateThumb();
		bar2.updateThumb();
		bar3.updateThumb();
		bar4.updateThumb();
		bar5.updateThumb();
	}

	
	/**
	 * Runs after the icon animations; the shuffle and repeat flags were already toggled in
	 * onClick, so the icon shows the new state.
	 */
	@Override
	public void onAnimationEnd(Animation animation) {
		
		if (animation == anim_shuffl) {
    		
    		if(isShuffle)
    		{
    			shuffle.setImageResource(R.drawable.shuffle_onclick);  
    		}
    		else
    		{
    			shuffle.setImageResource(R.drawable.shuffle);
    		}																 
		}
		
		if (animation == anim_repeat) {
    		
    		if(isRepeat)
    		{
    			repeat.setImageResource(R.drawable.repeat_onclick);  
    		}
    		else
    		{
    			repeat.setImageResource(R.drawable.repeat);
    		}																 
		}
			
		if (animation == anim_list) {
			musiclist.setImageResource(R.drawable.list_click_b_hover);
			
		}
		
		if (animation == antianim_list) {
    		musiclist.setImageResource(R.drawable.list_b_hover);
		}
		
		// slideup plays while the list is still visible, and the list is removed from layout only
		// once it has finished.
		if (animation == slideup) {
			lay_list.setVisibility(View.GONE);
		}
		
	}

	
	/**
	 * The receiver is registered before the super call and unregistered in onPause. If no player
	 * exists yet, the equalizer can be null, and the resulting exception is only logged.
	 */
	@Override
	protected void onResume() {
	
		registerReceiver(headSetReceiver, new IntentFilter(Intent.ACTION_HEADSET_PLUG));
		super.onResume();
		
		 try {
			 	iniEq();
				for (int i = 0; i < 5; i++) {
					bandValue[i] = EqualizerDefine.equalizer.getBandLevel((short) i);

				}
				setBand(bandValue);
				Flag_Dynamic_Set = 1;
			} catch (Exception e) {

				Log.e("", " line 162 use preset" + e);
			}

	}

	@Override
	public void onAnimationRepeat(Animation animation) {

	}

	@Override
	public void onAnimationStart(Animation animation) {

	}

	
	
	/**
	 * Each bar's max is the width of the level range, for example 3000 for a range of -1500 to
	 * 1500. The frequency labels are fixed text and are not read from the equalizer.
	 */
	private void setupEqualizerFxAndUI() {

		tv1 = (TextView) findViewById(R.id.tv1);
		tv1.setText("31Hz");
		bar1.setMax(maxEQLevel - minEQLevel);

		tv2 = (TextView) findViewById(R.id.tv2);
		tv2.setText("63Hz");
		bar2.setMax(maxEQLevel - minEQLevel);

		tv3 = (TextView) findViewById(R.id.tv3);
		tv3.setText("125Hz");
		bar3.setMax(maxEQLevel - minEQLevel);

		tv4 = (TextView) findViewById(R.id.tv4);
		tv4.setText("250Hz");
		bar4.setMax(maxEQLevel - minEQLevel);

		tv5 = (TextView) findViewById(R.id.tv5);
		tv5.setText("500Hz");
		bar5.setMax(maxEQLevel - minEQLevel);
		
	}
	
	/**
	 * The activity is set as listener on each animation so onAnimationEnd can tell them apart by
	 * identity; slidedown gets no listener.
	 */
	private void loadAnimations() {
		
		anim_shuffl = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.rotate);
		anim_repeat = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.rotate);
		anim_list = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.clockwise);
		antianim_list = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.anticlockwise);
		slidedown = AnimationUtils.loadAnimation(getApplicationContext(),R.anim.list_anim);
		slideup = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slideup);
		slideup.setAnimationListener(this);
		anim_shuffl.setAnimationListener(this);
		anim_repeat.setAnimationListener(this);
		anim_list.setAnimationListener(this);
		antianim_list.setAnimationListener(this);		
	}
	
	private void initializebutton()
	{
		
		volcntrl_knob = (CircularSeekBarView)findViewById(R.id.circularSeekBarVolumeImage);
		virtu_knob = (CircularSeekBarView)findViewById(R.id.circularSeekBarVirtulizerImage);
		bass_knob = (CircularSeekBarView)findViewById(R.id.circularSeekBarBassImage);
		lr_knob = (CircularSeekBarView)findViewById(R.id.circularSeekBarLRImage);
		
		tymlayout = (RelativeLayout) findViewById(R.id.tymlayout);
		opn_equalizer = (ImageView) findViewById(R.id.opn_equ);
		play= (ImageView) findViewById(R.id.play);
		device_player = (ImageView) findViewById(R.id.device_player);
		shuffle= (ImageView) findViewById(R.id.shuffle);
		repeat = (ImageView) findViewById(R.id.repeat);
		fwd = (ImageView) findViewById(R.id.next);
		prev = (ImageView) findViewById(R.id.prev);
		lyrics = (TextView) findViewById(R.id.lyrics);
		
		lay_list =(LinearLayout)findViewById(R.id.lay_list);
		songs_list=(ListView)findViewById(R.id.songlist);
		quickScroll=(QuickScroll)findViewById(R.id.quickscroll);
		strttym =(TextView) findViewById(R.id.startdurr);
		endtym =(TextView) findViewById(R.id.enddurr);
		sng_progrss_1 = (SeekBar)findViewById(R.id.sngprgress_1);
		music_layout = (RelativeLayout) findViewById(R.id.musicplayer);
		parent = (ViewGroup) findViewById(R.id.parent);
		equ_layout = (RelativeLayout) findViewById(R.id.lay_equ);
		bass_bar = (CircularSeekBar) findViewById(R.id.circularSeekBarBass);
		volcntrl_bar = (CircularSeekBar) findViewById(R.id.circularSeekBarVolume);
		lr_bar =(CircularSeekBar) findViewById(R.id.circularSeekBarLR);
		lr_bar_alpha =(CircularSeekBar) findViewById(R.id.circularSeekBarLR_alpha);
		virtu_bar = (CircularSeekBar) findViewById(R.id.circularSeekBarVirtulizer);
		musiclist=(ImageView)findViewById(R.id.musiclist);
		visualizerView=(VisualizerView)findViewById(R.id.visualizerView);
		custom = (ImageView) findViewById(R.id.custom);
		normal = (ImageView) findViewById(R.id.normal);
		classic = (ImageView) findViewById(R.id.classic);
		dance = (ImageView) findViewById(R.id.dance);
		flat = (ImageView) findViewById(R.id.flat);
		folk = (ImageView) findViewById(R.id.folk);
		jazz = (ImageView) findViewById(R.id.jazz);
		pop = (ImageView) findViewById(R.id.pop);
		hiphop = (ImageView) findViewById(R.id.hiphop);
		heavy_metal = (ImageView) findViewById(R.id.heavy_metal);
		bumper_effect = (ImageView) findViewById(R.id.bumpereffect);
		rock = (ImageView) findViewById(R.id.rock);
		bar1 = (VerticalSeekBar) findViewById(R.id.bar1);
		bar2 = (VerticalSeekBar) findViewById(R.id.bar2);
		bar3 = (VerticalSeekBar) findViewById(R.id.bar3);
		bar4 = (VerticalSeekBar) findViewById(R.id.bar4);
		bar5 = (VerticalSeekBar) findViewById(R.id.bar5);
		on_off = (ImageView) findViewById(R.id.on_off);
		volBoostBtn = (ImageView) findViewById(R.id.volBoosterBtn);
		equil = (LinearLayout) findViewById(R.id.lay_visualizer);
		progressTwo = (RoundCornerProgressBar) findViewById(R.id.progress_two);

		
		// The four knobs share one listener; onProgressChanged, onStartTrackingTouch and
		// onStopTrackingTouch branch on the knob id.
		virtu_bar.setOnSeekBarChangeListener(this);
		volcntrl_bar.setOnSeekBarChangeListener(this);
		bass_bar.setOnSeekBarChangeListener(this);
		lr_bar.setOnSeekBarChangeListener(this);

		// The boost button applies preset 3, the same index as flat, sets the music stream to its
		// maximum, moves the volume knob up 14 steps, and sets the LR knob to 0 for the loudness
		// enhancer or to 501 otherwise. In balance mode, 501 gives left 0.998 and right 1.0, so
		// both channels are almost full.
		volBoostBtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {

				if (EqualizerDefine.equalizer != null) {
					EqualizerDefine.equalizer.usePreset((short) 3);
					for (int i = 0; i < 5; i++) {
						bandValue[i] = EqualizerDefine.equalizer.getBandLevel((short) i);

					}
					setBand(bandValue);
					setImage();
					Flag_Dynamic_Set = 1;
					flat.setImageResource(R.drawable.flat);
				}
				int maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
				audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, maxVolume, 0);
				volcntrl_bar.setProgress(volcntrl_bar.getProgress() + 14);
				/**if LoudnessEnhancer is not available set maximum alpha to LR control as in case used amplify audio**/
				if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.KITKAT  && EqualizerDefine.hasLoundnessEnhancer) {
					lr_bar.setProgress(0);
				}
				else{
					lr_bar.setProgress(500+1);
				}
			}
		});
		
		// Picking a row plays that index: songIndex and the MusicFile fields are set before the
		// play request, then the list is hidden and the list icon rotates back.
		songs_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> av, View v, int position,	long arg3) {
				Position=position;
				list_position = position;
				try {
					 	
					 
						mService.songIndex = position;
						MusicFile.id = MainActivity.id_array[mService.songIndex];
						MusicFile.song_name = MainActivity.songs_array[mService.songIndex];

					 
					if (mService != null) {

						mService.processPlayNowRequest();
						lay_list.setVisibility(View.GONE);
	
					}
				} catch (IllegalArgumentException e) {
					e.printStackTrace();
				} catch (IllegalStateException e) {
					e.printStackTrace();
				}
				lay_list.setVisibility(View.GONE);
				listActive = false;
				musiclist.startAnimation(antianim_list);
			}
		});

	}
			
	/**
	 * Closing keeps the list visible until slideup ends, and onAnimationEnd then hides it; opening
	 * makes it visible first so slidedown can play.
	 */
	public void setSongList()
	{
		if (listActive == true) {
			lay_list.startAnimation(slideup);
			listActive = false;
			musiclist.startAnimation(antianim_list);
			
		} else {
			
			lay_list.setVisibility(View.VISIBLE);
			lay_list.startAnimation(slidedown);
			musiclist.startAnimation(anim_list);
			listActive = true;
		}
		
	}
	
	
	/**
	 * Switches the equalizer and the five bars off or on together; the band levels are left as
	 * they are, so switching back on restores the same sound.
	 */
	public void disablEffects()
	{
		if(offtogl==0)
		{
			on_off.setImageResource(R.drawable.off);
			
			/**if Equalizer is not NULL then disabled it so EQ settings remains still interface 
			works as EQ is disabled**/
			if(EqualizerDefine.equalizer != null) {
				if (EqualizerDefine.equalizer.getEnabled()) {
					EqualizerDefine.equalizer.setEnabled(false);
				}
			}
			bar1.setEnabled(false);
			bar2.setEnabled(false);
			bar3.setEnabled(false);
			bar4.setEnabled(false);
			bar5.setEnabled(false);

		
			power=1;

			offtogl = 1;
		}
		else if(offtogl==1)
		{
			on_off.setImageResource(R.drawable.on);
			offtogl=0;
			power=0;


			if(EqualizerDefine.equalizer != null){
				if (!EqualizerDefine.equalizer.getEnabled()) {
					EqualizerDefine.equalizer.setEnabled(true);
				}
			}
			bar1.setEnabled(true);
			bar2.setEnabled(true);
			bar3.setEnabled(true);
			bar4.setEnabled(true);
			bar5.setEnabled(true);

		}
	
		
	}

	@Override
	public void onPause() {
		unregisterReceiver(headSetReceiver);
		super.onPause();
	}

	/**
	 * Waits one second, then on the UI thread attaches a SongList adapter and the quick scroller.
	 * With an empty list nothing is attached, and an exception while building the adapter shows
	 * the no-song toast.
	 */
	class listLoadThread extends Thread{
		@Override
		public void run() {
			super.run();
			try {
				Thread.sleep(1000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
			try {
				
				if (songs_array.length > 0) {

					SongList songAdapter = new SongList(getApplicationContext(),
							R.layout.songlist, songs_array, song_count,
							artist_array);

					songs_list.setAdapter(songAdapter);

					quickScroll.init(3, songs_list, songAdapter, 1);

					quickScroll.setFixedSize(1);

					quickScroll.setTextSize(1, 48);

				}
				
			} catch (Exception e) {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						Toast.makeText(getApplicationContext(),getResources().getString(R.string.no_song_alert), Toast.LENGTH_SHORT).show();
					}
				});
				
			}
				}
			});
		}
	}
	/**
	 * Runs the startup work off the UI thread. Below Android M the song list loads at once; from M
	 * on it loads after the storage permission reply. View changes are posted to the UI thread,
	 * and preset 0 is applied once here and again in onPostExecute.
	 */
	class onCreateAsync extends AsyncTask<Void,Void,Void> {

		@Override
		protected Void doInBackground(Void... params) {
			
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
				requestStoragePermission();
			} else {
				new LoadSongName().execute();
				isAudioRecordPermit = true;
			}

			// A stand-in until the bound service connects; a service that connected first is kept.
			if (mService == null) {
				mService = new MusicServices();
			}
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					setupEqualizerUi(); // equalizer interface
					setupEqualizerFxAndUI();
				}
			});
			db = new DataAdapter(MainActivity.this);

			loadAnimations();

			/**   Listing Equalizer Effects Avaliable  from  Creating Object equalizer   ***/

			AudioEffect.Descriptor[] eff = Equalizer.queryEffects();
			// Logs each effect descriptor the device reports; the logs that follow read from the
			// probe equalizer created by CasuIniEq.
			for (AudioEffect.Descriptor e : eff)
				Log.e("", "effect :  " + e.name);

			Log.e("", "getCenterFreq " + EqualizerDefine.equalizer.getCenterFreq((short) 0));
			Log.e("", "getCurrentPreset " + EqualizerDefine.equalizer.getCurrentPreset());
			Log.e("", "getNumberOfBands " + EqualizerDefine.equalizer.getNumberOfBands());
			Log.e("", "getNumberOfPresets " + EqualizerDefine.equalizer.getNumberOfPresets());
			Log.e("", "getDescriptor " + EqualizerDefine.equalizer.getDescriptor().name);
			Log.e("", "getBandLevelRange " + EqualizerDefine.equalizer.getBandLevelRange());
			Log.e("", "getProperties " + EqualizerDefine.equalizer.getProperties());		
			try {

				EqualizerDefine.equalizer.usePreset((short) 0);
				for (int i = 0; i < 5; i++) {
					bandValue[i] = EqualizerDefine.equalizer.getBandLevel((short) i);

				}

				setBand(bandValue);
				Flag_Dynamic_Set = 1;
			} catch (Exception e) {

				Log.e("", " line 162 use preset" + e);
			}
			return null;
		}

		/**
		 * After preset 0 is shown as normal, the volume knob and the LR knob get their start
		 * values, and then the probe equalizer is released and cleared so playback effects start
		 * from a fresh one.
		 */
		@Override
		protected void onPostExecute(Void aVoid) {
			super.onPostExecute(aVoid);
			if (EqualizerDefine.equalizer != null) {
				EqualizerDefine.equalizer.usePreset((short) 0);
				for (int i = 0; i < 5; i++) {
					bandValue[i] = EqualizerDefine.equalizer.getBandLevel((short) i);

				}
				setBand(bandValue);
				setImage();
				Flag_Dynamic_Set = 1;
				normal.setImageResource(R.drawable.normal);
			}
			volcntrl_bar.setProgress((int) Volume);
			TextView lrTxt = (TextView) findViewById(R.id.lr_text);
			/**if LoudnessEnhancer is not available set maximum alpha to LR control as in case used amplify audio**/
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && EqualizerDefine.hasLoundnessEnhancer) {
				lr_bar.setProgress(0);
				lrTxt.setText(getString(R.string.sound_boost));
			} else {
				lr_bar.setProgress(500 + 1);
				lrTxt.setText(getString(R.string.lr));
			}
			if (EqualizerDefine.equalizer != null) {
				EqualizerDefine.equalizer.release();
			}

			EqualizerDefine.equalizer =null;
		}
	}

	/**
	 * Reads title, id, artist, duration and album id for every external audio file, sorted by
	 * title, into parallel lists; onPostExecute turns them into the shared arrays and starts
	 * listLoadThread.
	 */
	public class LoadSongName extends AsyncTask<Object, Object, Object> {
		
		ArrayList<String> songs ;
		public int count;
		public Cursor cursor;
		ArrayList<Long> durationarr;
		ProgressDialog progDialoge;
		ArrayList<String> songartist ;
		ArrayList<Integer> countarry ;
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// The lists are recreated on each run, including the activity's sngid, so a second
			// load replaces the first and does not add to it.
			songs = new ArrayList<String>();
			sngid = new ArrayList<Long>();
			albmid = new ArrayList<Long>();
			durationarr = new ArrayList<Long>();
			songartist = new ArrayList<String>();
			countarry = new ArrayList<Integer>();
		}

		ArrayList<Long> albmid ;
		@Override
		protected Object doInBackground(Object... params) {

			cursor = getApplicationContext().getContentResolver()
					.query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
							new String[] { MediaStore.Audio.Media.TITLE,
									MediaStore.Audio.Media._ID,
									MediaStore.Audio.Media.ARTIST,
									MediaStore.Audio.Media.DURATION,
									MediaStore.Audio.Media.ALBUM_ID},
									null, null, MediaStore.Audio.Media.TITLE + " ASC");

			count = cursor.getCount();

			if (cursor.moveToFirst()) {
				int titleColumn = cursor.getColumnIndex(MediaStore.Audio.Media.TITLE);
				int ID_Column = cursor.getColumnIndex(MediaStore.Audio.Media._ID);
				int sngartist = cursor.getColumnIndex(MediaStore.Audio.Media.ARTIST);
				int sngDur = cursor.getColumnIndex(MediaStore.Audio.Media.DURATION);
				int albmid_index = cursor.getColumnIndex(MediaStore.Audio.Media.ALBUM_ID);
				// i counts rows from 0, so countarry holds 0, 1, 2 and so on, one per song.
				int i = 0;
				do {
					String sngnm2 = cursor.getString(titleColumn);
					long sngid2 = cursor.getLong(ID_Column);
					String sngartist2 = cursor.getString(sngartist);
					long songdur = cursor.getLong(sngDur);
					long albm = cursor.getLong(albmid_index);
					songs.add(sngnm2);
					sngid.add(sngid2);
					songartist.add(sngartist2);
					durationarr.add(songdur);
					albmid.add(albm);
					countarry.add(i++);
				} while (cursor.moveToNext());
			}
			// The cursor is closed here, after all rows have been copied.
			cursor.close();

			return null;
		}
	
		@Override
		protected void onPostExecute(Object o) {
			super.onPostExecute(o);
			// The arrays share one index per row, so id_array[k] and songs_array[k] describe the
			// same song; the next, previous and list handlers rely on this.
			id_array = sngid.toArray(new Long[sngid.size()]);
			songs_array = songs.toArray(new String[songs.size()]);
			artist_array = songartist.toArray(new String[songartist.size()]);
			albmidlong = albmid.toArray(new Long[albmid.size()]);
			song_count = countarry.toArray(new Integer[countarry.size()]);
			new listLoadThread().start();
		}
	}
	
	Integer[] song_count;
	Long[] durr;
	
	TextView tv1,tv2,tv3,tv4,tv5,tv6,tv7,tv8,tv9,tv10;
	
	HeadSetReceiver headSetReceiver ;
	
	/**
	 * Bass and virtualizer map a knob step to a strength of progress * 25, for example progress 40
	 * gives 1000, the top of the 0 to 1000 range. Each knob's rotation is progress times a fixed
	 * number of degrees per step.
	 */
	@Override
	public void onProgressChanged(CircularSeekBar seekBar, int progress,
			boolean fromUser) {
		
	    switch (seekBar.getId()) { 
	    	 case R.id.circularSeekBarBass:
	    		 if (mService.mp != null) {
	    			 try {
	    				 if(EqualizerDefine.bassBoost != null){
	    					 // An effect that lost control is rebuilt while the player is paused
	    					 // and then restarted; any failure also rebuilds it through
	    					 // prepareBass.
	    					 if(!EqualizerDefine.bassBoost.hasControl() ){
	    						 mService.mp.pause();
	    						 prepareBass();
	    						 mService.mp.start();
	    					 }
	    					 EqualizerDefine.bassBoost.setStrength((short) (progress * 25));

							 Log.e("", "getRoundedStrength  " + EqualizerDefine.bassBoost.getRoundedStrength());
	    				 }
	    				 else
	    				 {
		    					 prepareBass();
		    					 
	    				 }
	    			

	    				
	    			 } catch (Exception e) {
	    				 Log.e("", "BASS BOOST:"+e);
	    				 prepareBass();
	    				
	    			 }
						if(progressHandl != progress) {
							new Thread(new Runnable() {
									public void run() {
										vibrator.vibrate(6);
									}
							}).start();
						}

	    		}
	    		 
		    	// The knob turns 6.5 degrees per step, so 40 steps give 260 degrees.
		    	bass_knob.setRotation(progress*6.5F);
		    	bass_knob.invalidate();
				progressHandl=progress;
			
		    	return;
		   
	    	case R.id.circularSeekBarVirtulizer:

	    		if (mService.mp != null) {
	    			 
	    			 try {
			    			 if(!EqualizerDefine.virtualizer.hasControl()){
			                   prepareVirtulizer();
			    			 }
			    			 EqualizerDefine.virtualizer.setStrength((short) (progress * 25));
			    			 Log.e("", "getRoundedStrength  " + EqualizerDefine.virtualizer.getRoundedStrength());
	    			 } catch (Exception e) {
	    				 
	    				 prepareVirtulizer();
	    				
	    			 }
						if(progressHandl != progress) {
							new Thread(new Runnable() {
								public void run() {
									vibrator.vibrate(6);
								}
							}).start();
						}
	    		}
	    		 
	    		virtu_knob.setRotation(progress*6.5F);
	    		virtu_knob.invalidate();
		    	progressHandl=progress;
		    break;

	    	// The knob value is used directly as the stream volume index, and the system volume UI
	    	// is shown. At 17.5 degrees per step, 15 steps turn the knob 262.5 degrees.
	    	case R.id.circularSeekBarVolume:
	    		try{
				   	audioManager.setStreamVolume(
							AudioManager.STREAM_MUSIC, progress,
							AudioManager.FLAG_SHOW_UI);
						if(progressHandl != progress) {
							new Thread(new Runnable() {
								public void run() {
									vibrator.vibrate(20);
								}
							}).start();
						}
				    }catch(Exception e){}
		    	volcntrl_knob.setRotation(progress*17.5F);
		    	volcntrl_knob.invalidate();
		    	progressHandl=progress;
				return;

		    // The knob turns 0.26 degrees per step, so 1000 gives 260 degrees. In balance mode,
		    // 500 is the centre: progress 250 gives right 0.5, and progress 750 gives an offset of
		    // 0.5 and left 0.5. The overlay's alpha follows the channel that was lowered.
		    case R.id.circularSeekBarLR:
		    	lr_knob.setRotation(progress*0.26F);
		    	lr_knob.invalidate();
		    	if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && EqualizerDefine.hasLoundnessEnhancer
		    			&& EqualizerDefine.loudnessEnhancer != null) {
		    		// When a LoudnessEnhancer is in use, the knob value is its target gain in
		    		// millibels. Channel balance is left alone in that case.
		    		loudShort = (short) progress;
		    		EqualizerDefine.loudnessEnhancer.setTargetGain(loudShort);
		    	} else if (progress <= 500) {
		    		// left half: lower the right channel
		    		if (mService.mp != null) {
		    			float rightVolume = progress / 500.0F;
		    			mService.mp.setVolume(1.0F, rightVolume);
		    			lr_bar_alpha.setAlpha(rightVolume);
		    		}
		    	} else if (mService.mp != null) {
		    		// right half: lower the left channel
		    		double offset = (progress - 500) / 500.0F;
		    		float leftVolume = (float) (1.0 - offset);
		    		mService.mp.setVolume(leftVolume, 1.0F);
		    		lr_bar_alpha.setAlpha(leftVolume);
		    	}
		    	if(progressHandl != progress && mService.mp != null) {
		    		new Thread(new Runnable() {
		    			public void run() {
		    				// The vibration length grows with the knob value: progress 500 gives
		    				// 500/50 + 10 = 20 ms.
		    				vibrator.vibrate((long)(progress / 50.0F + 10.0F));
		    			}
		    		}).start();
		    	}
		    	progressHandl=progress;
				return ;

		    default:
		    break;
	 		}

	 	
	  }

	/**
	 * Releasing any knob resets all four backgrounds. Bass, virtualizer and LR show a headphone
	 * hint for 600 ms when a player exists and no wired headset is plugged in; LR also turns the
	 * loudness enhancer off when its gain was left at 0.
	 */
	@Override
	public void onStopTrackingTouch(CircularSeekBar seekBar) {
		lr_knob.setBackgroundResource(R.drawable.knob);
		volcntrl_knob.setBackgroundResource(R.drawable.knob);
		bass_knob.setBackgroundResource(R.drawable.knob);
		virtu_knob.setBackgroundResource(R.drawable.knob);
		switch (seekBar.getId()) { 
		      case  R.id.circularSeekBarLR:
			      	  if(mService.mp !=null) {

						  if(!audioManager.isWiredHeadsetOn()){
						   	Toast toast = Toast.makeText(getApplicationContext(), getResources().getString(R.string.headphone_alert), Toast.LENGTH_SHORT );
				    		toast.show();
						    Handler handler = new Handler();
						    handler.postDelayed(new Runnable() {
						       @Override
						       public void run() {
						          toast.cancel(); 
						       }
						    }, 600);
						   }
			      		/**with a LoudnessEnhancer, switch it off when no gain is set**/
						  if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT
								  && EqualizerDefine.hasLoundnessEnhancer ) {
							  if (EqualizerDefine.loudnessEnhancer != null) {
								  Log.e("getEnabled " + EqualizerDefine.loudnessEnhancer.getEnabled(),
										  "Equali.loudnessEnhancer.getTargetGain  " +
												  EqualizerDefine.loudnessEnhancer.getTargetGain());

								  /***if getTargetGain is 0 then set no effect to loudness**/
								  if (EqualizerDefine.loudnessEnhancer.getTargetGain() == 0) {
									  EqualizerDefine.loudnessEnhancer.setEnabled(false);
								  }

							  }
						  }
			      	   }
					return ;
				  case R.id.circularSeekBarBass :	
					  
					  if(!audioManager.isWiredHeadsetOn() && mService.mp !=null){
					   	Toast toast = Toast.makeText(getApplicationContext(), getResources().getString(R.string.headphone_alert), Toast.LENGTH_SHORT );
			    		toast.show();
					    Handler handler = new Handler();
					    handler.postDelayed(new Runnable() {
					       @Override
					       public void run() {
					          toast.cancel(); 
					       }
					    }, 600);
					   }
					   return ;
	
				 case R.id.circularSeekBarVirtulizer:
				 if(!audioManager.isWiredHeadsetOn() && mService.mp !=null){
				   	Toast toast = Toast.makeText(getApplicationContext(), getResources().getString(R.string.headphone_alert), Toast.LENGTH_SHORT );
		    		toast.show();
				    Handler handler = new Handler();
				    handler.postDelayed(new Runnable() {
				       @Override
				       public void run() {
				          toast.cancel(); 
				       }
				    }, 600);
				   }
				 return;
				  case R.id.circularSeekBarVolume:
						 return;
						 
								 
			      }
	}
	/**
	 * Highlights the touched knob. For LR with loudness support, a fresh enhancer is built at the
	 * start of each drag; if that fails, the field is cleared, so onProgressChanged falls back to
	 * channel balance.
	 */
	@Override
	public void onStartTrackingTouch(CircularSeekBar seekBar) {
		
		vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
		switch (seekBar.getId()) { 
	      case R.id.circularSeekBarVolume:
			    	volcntrl_knob.setBackgroundResource(R.drawable.knob_onclick);
				
				return;  
	    	case R.id.circularSeekBarBass:
				bass_knob.setBackgroundResource(R.drawable.knob_onclick);
				return;
			 case R.id.circularSeekBarVirtulizer:
				 virtu_knob.setBackgroundResource(R.drawable.knob_onclick);
				 return;
			 case R.id.circularSeekBarLR:
				 lr_knob.setBackgroundResource(R.drawable.knob_onclick);
				 if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && EqualizerDefine.hasLoundnessEnhancer) {
					 try {
						 initLoudnessEffects();
					 } catch (Exception e) {
						 e.printStackTrace();
						 EqualizerDefine.loudnessEnhancer = null;
					 }
				 }
		    
				 return;		
			
	      }

	}

	/**
	 * With a player, any previous enhancer is released and a new one is made on the player's
	 * session. Without a player, an existing enhancer is only re-enabled; with none, the call
	 * throws and the caller clears the field.
	 */
	void initLoudnessEffects() throws Exception {
		if(mService.mp != null) {
			if (EqualizerDefine.loudnessEnhancer != null) EqualizerDefine.loudnessEnhancer.release();
			EqualizerDefine.loudnessEnhancer = new LoudnessEnhancer(mService.mp.getAudioSessionId());
		}
		EqualizerDefine.loudnessEnhancer.setEnabled(true);
	}
	
	
	/**
	 * Replaces the virtualizer on the player's session at top priority. It also attaches a preset
	 * reverb on session 0 as the player's aux effect with full send level, but leaves it disabled;
	 * the virtualizer starts enabled at strength 0.
	 */
	private void prepareVirtulizer() {
		if(EqualizerDefine.virtualizer!=null){
			releaseVirtulizer();
		}
		EqualizerDefine.virtualizer = new Virtualizer(Integer.MAX_VALUE,mService.mp.getAudioSessionId());
		if (EqualizerDefine.pReverb != null) EqualizerDefine.pReverb.release();
		EqualizerDefine.pReverb = new PresetReverb(Integer.MAX_VALUE,0);
		mService.mp.attachAuxEffect(EqualizerDefine.pReverb.getId());
		mService.mp.setAuxEffectSendLevel(1.0f);
		EqualizerDefine.virtualizer.setStrength((short) 0);
		EqualizerDefine.virtualizer.setEnabled(true);
		EqualizerDefine.pReverb.setEnabled(false);
	}
	
	/**
	 * Same steps as prepareVirtulizer, but for bass boost; releaseBass runs first, so an existing
	 * boost is always freed before the new one is made.
	 */
	private void prepareBass() {
		releaseBass();
		EqualizerDefine.bassBoost = new BassBoost(Integer.MAX_VALUE,mService.mp.getAudioSessionId());
		if (EqualizerDefine.pReverb != null) EqualizerDefine.pReverb.release();
		EqualizerDefine.pReverb = new PresetReverb(Integer.MAX_VALUE,0);
		mService.mp.attachAuxEffect(EqualizerDefine.pReverb.getId());
		mService.mp.setAuxEffectSendLevel(1.0f);
		EqualizerDefine.bassBoost.setStrength((short) 0);
		EqualizerDefine.bassBoost.setEnabled(true);
		EqualizerDefine.pReverb.setEnabled(false);
	}
	private void releaseBass() {
		if(EqualizerDefine.bassBoost!=null){
		EqualizerDefine.bassBoost.release();
		EqualizerDefine.bassBoost =null;
		}
	}
	private void releaseVirtulizer() {
		if(EqualizerDefine.virtualizer!=null){
		 EqualizerDefine.virtualizer.release();
		 EqualizerDefine.virtualizer=null;
		}
	}
	
	/**
	 * Effect descriptors filled by checkAudioEffects.
	 */
	AudioEffect.Descriptor[] desc;
	
	@Override
	public void onStart() {
		super.onStart();
		// Binding returns at once; mService is set later, in mConnection, when the service
		// connects.
		bindService(new Intent(this, MusicServices.class), mConnection, Context.BIND_AUTO_CREATE);
		// The first update runs one second after start, and each run then reschedules itself; a
		// chain left from an earlier start is dropped first.
		updateHandler.removeCallbacksAndMessages(null);
		updateHandler.postDelayed(new Updater(), 1000);
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// The updates stop, the service is unbound, and the shared equalizer is released when one
		// exists.
		updateHandler.removeCallbacksAndMessages(null);
		unbindService(mConnection);
		if (EqualizerDefine.equalizer != null) {
			EqualizerDefine.equalizer.release();
		}
		
	}
	
	
	/**
	 * Builds a borderless, transparent rating dialog: four and five stars open a store page, while
	 * one to three stars show a toast and close the dialog.
	 */
	public void dialogFunction() {
		
		dialog = new Dialog(this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
		dialog.setContentView(R.layout.dialog);
		
		fiveStar.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				startActivity(new Intent(Intent.ACTION_VIEW,Uri.parse("https://play.google.com/store/apps/details?id=music.equalizer.volumebooster")));
				
			}
		});
		
		fourStar.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				startActivity(new Intent(Intent.ACTION_VIEW,Uri.parse("https://play.google.com/store/apps/details?id=music.equalizer.volumebooster")));
				
				
			}
		});
		
		threeStar.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Toast.makeText(getApplicationContext(), "3 Star has been Submitted..!!", Toast.LENGTH_LONG).show();
				dialog.dismiss();
				
				
			}
		});
		
		twoStar.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Toast.makeText(getApplicationContext(), "2 Star has been Submitted..!!", Toast.LENGTH_LONG).show();
				dialog.dismiss();
				
			}
		});
		
		oneStar.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Toast.makeText(getApplicationContext(), "1 Star has been Submitted..!!", Toast.LENGTH_LONG).show();
				dialog.dismiss();
				
			}
		});
	

	}


	
	/**
	 * The plug state extra is 0 when unplugged and 1 when plugged; both restart the service's
	 * visualizer, and any other value is ignored.
	 */
	private class HeadSetReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context c, Intent i) {
			
			String action = i.getAction();
			// A sticky plug state can arrive on registering, before the service connects.
			if (action.equals(Intent.ACTION_HEADSET_PLUG) && mService != null) {
				int headPlug = i.getIntExtra("state", -1);

				switch (headPlug) {
					case 0:
						Log.e("", "Headset unplugged");

						mService.rebirthVisulizer();

						break;

					case 1:
						Log.e("", "Headset plugged");


						mService.rebirthVisulizer();
						break;

					default:
						break;
				}
			}
		}
	}
	/**
	 * Refreshes the player UI every 100 ms. Bar max is the track duration and progress is the
	 * current position, both in milliseconds from the player. The play icon and the visualizer
	 * strip follow the service state. With no player, both bars are reset to 0, and the loop
	 * reschedules itself in every case.
	 */
	private class Updater implements Runnable {

		@Override
		public void run() {
			if (mService.mp != null) {
				

				int mPlayerPosition = mService.getPosition();
				int mPlayerDuration = mService.mp.getDuration();
				strttym.setText(MusicFile.formatDuration(mPlayerPosition));
				endtym.setText(MusicFile.formatDuration(mPlayerDuration));
				
				sng_progrss_1.setMax(mPlayerDuration);
				progressTwo.setMax(mPlayerDuration);
				sng_progrss_1.setProgress(mPlayerPosition);
				progressTwo.setProgress(mPlayerPosition);
				progressTwo.setProgressColor(getResources().getColor(R.color.colorAccent));
				

				// Marks the service as started on the first tick where a player exists.
				if (mService.started==0)
					mService.started=1;

				lyrics.setText(MusicFile.song_name);

				switch (mService.mState) {
					case Playing:
					case Preparing:
						play.setImageResource(R.drawable.pause);
						equil.setVisibility(View.VISIBLE);
						break;
					case Stopped:
						play.setImageResource(R.drawable.playonclick);
						equil.setVisibility(View.GONE);
						break;
					case Paused:
						play.setImageResource(R.drawable.playonclick);
						equil.setVisibility(View.GONE);
						break;
				}
			}
			else
			{
				sng_progrss_1.setMax(0);
				sng_progrss_1.setProgress(0);
				progressTwo.setMax(0);
				progressTwo.setProgress(0);
			}

			updateHandler.postDelayed(this, 100);
		}
	}
	/**
	 * Asks for write and read storage together. When the system reports that a rationale should be
	 * shown, no request is made here, so the song list is not loaded from this path.
	 */
	private void requestStoragePermission() {
		if (!ActivityCompat.shouldShowRequestPermissionRationale(MainActivity.this,
				Manifest.permission.WRITE_EXTERNAL_STORAGE)) {

			ActivityCompat.requestPermissions(MainActivity.this,
					new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
							Manifest.permission.READ_EXTERNAL_STORAGE},
					REQUEST_CODE_ASK_PERMISSIONS_STORAGE);
		}
	}

	/**
	 * Requests the runtime permissions for recording audio and changing audio settings.
	 */
	private void requestAudioPermission() {
		if (!ActivityCompat.shouldShowRequestPermissionRationale(MainActivity.this,
				Manifest.permission.RECORD_AUDIO)) {

			ActivityCompat.requestPermissions(MainActivity.this,
					new String[]{Manifest.permission.RECORD_AUDIO,
							Manifest.permission.MODIFY_AUDIO_SETTINGS},
					REQUEST_CODE_ASK_PERMISSIONS_AUDIO);
		}
	}

	/**
	 * Only the first grant result is checked. A storage grant loads the songs and then asks for
	 * audio access. Either denial shows a toast, wipes the app's data through ActivityManager and
	 * finishes the activity.
	 */
	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
		switch (requestCode) {
			case REQUEST_CODE_ASK_PERMISSIONS_STORAGE: {
				if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {

					new LoadSongName().execute();
					requestAudioPermission();
				} else {
					Toast.makeText(this, R.string.write_storage_denied, Toast.LENGTH_SHORT).show();
					ActivityManager am = (ActivityManager) getApplicationContext().getSystemService(ACTIVITY_SERVICE);
					am.clearApplicationUserData();
					finish();
				}
				break;
			}
			case REQUEST_CODE_ASK_PERMISSIONS_AUDIO: {
				if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {

					isAudioRecordPermit = true;
				} else {
					Toast.makeText(this, R.string.audio_record_denied, Toast.LENGTH_SHORT).show();

					ActivityManager am = (ActivityManager) getApplicationContext().getSystemService(ACTIVITY_SERVICE);
					am.clearApplicationUserData();
					finish();
				}
				break;
			}
			default:
				break;
		}
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
	}

	/**
	 * Created during field setup on the main thread, so Updater runs there and can touch views;
	 * onStart and onDestroy clear its queued callbacks.
	 */
	private Handler updateHandler = new Handler();
}
