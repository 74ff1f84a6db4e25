/*
 * A bound Android service that plays tracks listed in MainActivity's arrays through one
 * MediaPlayer, which is reused for each track. Clients get the instance through LocalBinder and
 * drive it with processPlayPauseRequest, processPlayNowRequest and setPosition. The player's
 * prepared, completion and error callbacks move mState between Stopped, Preparing, Playing and
 * Paused. The current track id, song name, artwork bitmap and the audio effect objects live in
 * static fields of MusicFile, MainActivity and EqualizerDefine, which this service both reads and
 * writes. Audio focus arrives through MusicFocusable callbacks and decides whether the player is
 * paused, ducked or at normal volume.
 */
package com.renretro.volumebooster.lavnyasqaure;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Paint;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.audiofx.BassBoost;
import android.media.audiofx.Equalizer;
import android.media.audiofx.PresetReverb;
import android.media.audiofx.Virtualizer;
import android.net.Uri;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;
import android.os.PowerManager;
import android.support.v4.app.NotificationCompat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;

import com.renretro.volumebooster.lavnyasqaure.visualizer.renderer.BarGraphRenderer;

import java.io.IOException;
import java.io.InputStream;
import java.util.Random;

public class MusicServices extends Service implements MediaPlayer.OnCompletionListener,
		MediaPlayer.OnPreparedListener, MediaPlayer.OnErrorListener, MusicFocusable {
	/**
	 * Applied to both channels while focus is lost but ducking is allowed; 1.0 would be full
	 * volume.
	 */
	public final float DUCK_VOLUME = 0.1f;
	/**
	 * Reset to 0 by playNextSong at each new track.
	 */
	public int songPosition = 0;
	final int NOTIFICATION_ID = 1;
	static final String TAG = "Music Player";
	/**
	 * Null before the first track and after relaxResources(true); otherwise the same instance is
	 * reset and reused for each track.
	 */
	MediaPlayer mp = null;
	/**
	 * Index into MainActivity's id, song and album arrays for the current track, moved on by
	 * onCompletion.
	 */
	int songIndex = 0;
	int started = 0;
	Notification mNotification = null;	
	/**
	 * When true, the next start in configAndStartMediaPlayer creates the virtualizer, bass boost
	 * and reverb, then clears the flag.
	 */
	boolean isreadytomergeEffects;
	NotificationManager mNotificationManager;
	LayoutInflater inflater;
	View view;
	/**
	 * The visualizer is linked to the player only for the first loaded track; rebirthVisulizer can
	 * re-add renderers later.
	 */
	boolean isFirstRun_Visulizer = true;
	boolean mStartPlayingAfterRetrieve = false;
	Uri mWhatToPlayAfterRetrieve = null;

	enum State {
		Stopped, Preparing, Playing, Paused
	}

	State mState = State.Stopped;

	enum PauseReason {
		UserRequest, FocusLoss
	}

	PauseReason mPauseReason = PauseReason.UserRequest;

	enum AudioFocus {
		NoFocusNoDuck, NoFocusCanDuck, Focused
	}

	/**
	 * Starts without focus and is changed only by the focus request, abandon and callback methods.
	 */
	AudioFocus mAudioFocus = AudioFocus.NoFocusNoDuck;

	MusicFocusHelper musicFocusHelper = null;

	@Override
	public void onCreate() {
		mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		inflater=(LayoutInflater) getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		view = inflater.inflate(R.layout.activity_main, null);
		// The helper exists only on Froyo and later; on older releases focus is treated as always
		// held, and tryToGetAudioFocus and giveUpAudioFocus do nothing there because both require
		// a helper.
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.FROYO) {
			musicFocusHelper = new MusicFocusHelper(getApplicationContext(),
					this);
		} else {
			mAudioFocus = AudioFocus.Focused;
		}
	}

	/**
	 * Stopped loads MusicFile.id from the start and clears the visualizer renderers. Preparing or
	 * Playing pauses but keeps the player, so a later Paused call resumes at the same position.
	 * relaxResources(false) still drops the foreground notification on pause.
	 */
	public void processPlayPauseRequest() {
		switch (mState) {
		case Stopped:
			tryToGetAudioFocus();			
			playNextSong();
			disPatchVisulizer();
			break;
		case Preparing:
		case Playing:
			mState = State.Paused;
			Log.e("", "prepating");
			// A player that is still preparing, or prepared but not yet started, can't be paused.
			if (mp.isPlaying()) {
				mp.pause();
			}
			relaxResources(false);
			giveUpAudioFocus();
			break;
		case Paused:
			tryToGetAudioFocus();
			mState = State.Playing;
			configAndStartMediaPlayer();
			Log.e("", "paused");
			break;
		}
	}

	/**
	 * Reloads MusicFile.id from the beginning whatever the state; unlike the Stopped branch it
	 * leaves the visualizer renderers in place.
	 */
	public void processPlayNowRequest() {
		tryToGetAudioFocus();	
		playNextSong();	
	}

	/**
	 * Position is in milliseconds; the call is ignored while there is no player.
	 */
	public void setPosition(int p) {
		if (mp != null) {
			mp.seekTo(p);
		}
	}

	/**
	 * false keeps the player so a paused track can resume; true resets and releases it and nulls
	 * mp, as the error and destroy paths need.
	 */
	void relaxResources(boolean releaseMediaPlayer) {
		// stop being a foreground service
		stopForeground(true);
		// stop and release the Media Player, if it's available
		if (releaseMediaPlayer && mp != null) {
			mp.reset();
			mp.release();
			mp = null;		
		}
	}

	/**
	 * The focus field changes only when the helper reports that abandoning succeeded.
	 */
	void giveUpAudioFocus() {
		if (mAudioFocus == AudioFocus.Focused && musicFocusHelper != null
				&& musicFocusHelper.abandonFocus()) {
			mAudioFocus = AudioFocus.NoFocusNoDuck;
		}
	}

	/**
	 * Needs a non-null mp. NoFocusNoDuck pauses and returns without changing mState, so
	 * onGainedAudioFocus can restart playback while mState is still Playing.
	 */
	void configAndStartMediaPlayer() {
		if (mAudioFocus == AudioFocus.NoFocusNoDuck) {
			if (mp.isPlaying()) {
				mp.pause();
			}
			return;
		} else if (mAudioFocus == AudioFocus.NoFocusCanDuck) {
			mp.setVolume(DUCK_VOLUME, DUCK_VOLUME);
		} else {
			AudioManager audio_manager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
			// getStreamVolume returns the integer volume step of the music stream, widened to
			// float here.
			float audioLevel = audio_manager
					.getStreamVolume(AudioManager.STREAM_MUSIC);
			mp.setVolume(1.0f, audioLevel);
		}

		if (!mp.isPlaying()) {	
			if (isreadytomergeEffects) {
				setupEffects();
				Log.e("", "set up effects State" + mState);
				isreadytomergeEffects = false;
			}
			updateNotification(MusicFile.song_name);
			// start() runs on another thread; PlaybackStarter checks mState and mp again after its
			// delay.
			new Thread(new PlaybackStarter()).start();
		}
	}
	
	// Starts playback after a short delay
	class PlaybackStarter implements Runnable {
		@Override
		public void run() {
			try {
				// Playback starts on a separate thread after a 40 ms delay; if the sleep is
				// interrupted, start() is still called, unless a pause, stop or release came first.
				Thread.sleep(40);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			if (mState == State.Playing && mp != null) {
				mp.start();
			}
		}
	}

	/**
	 * Asks only when focus isn't already held, and marks it held only if the helper grants it.
	 */
	void tryToGetAudioFocus() {
		if (mAudioFocus != AudioFocus.Focused && musicFocusHelper != null
				&& musicFocusHelper.requestFocus()) {
			mAudioFocus = AudioFocus.Focused;
		}
	}

	/**
	 * Removes every renderer from the shared visualizer view.
	 */
	private void disPatchVisulizer() {		
		MainActivity.visualizerView.clearRenderers();
	}

	private void initilizeVisulizer() {
		// Attaches the visualizer view to the current player, using 0 as the second argument.
		MainActivity.visualizerView.link(mp,0);
	}

	private void attachVisulizer(boolean flag) {
		// Enables the view and adds one bar renderer.
		MainActivity.visualizerView.setEnabled(true);
		addBarGraphRenderers();
	}

	/**
	 * Loads MusicFile.id asynchronously: the player is reset or created, given its data source and
	 * told to prepare, and onPrepared later starts it. Meanwhile album art is decoded into
	 * MusicFile.bmp, the service goes foreground and mState becomes Preparing.
	 */
	@SuppressLint("NewApi")
	void playNextSong() {
		mState = State.Stopped;
		relaxResources(false);
		songPosition = 0;

		// An empty id array skips loading, leaving mp as it was.
		if (MainActivity.id_array.length != 0) {
			createMediaPlayerIfNeeded();
			// Set while the player is idle after creation or reset, before the data source, as
			// MediaPlayer requires.
			mp.setAudioStreamType(AudioManager.STREAM_MUSIC);
			try {
				mp.setDataSource(getApplicationContext(), new MusicFile(MusicFile.id).getUri());
				// Returns at once; onPrepared or onError follows on the listener set in
				// createMediaPlayerIfNeeded.
				mp.prepareAsync();

			} catch (IOException ex) {
				ex.printStackTrace();
			}
			if (mp != null && isFirstRun_Visulizer) {
				initilizeVisulizer();
				attachVisulizer(true);
				isFirstRun_Visulizer = false;
			}
			try {
				// Album art is looked up by songIndex; if no art file exists, the app icon is
				// used instead.
				InputStream art = getApplicationContext().getContentResolver().openInputStream(getImageUri(MainActivity.albmidlong[songIndex]));
				MusicFile.bmp = BitmapFactory.decodeStream(art);
				art.close();
				} catch (IOException exception) {
				MusicFile.bmp= BitmapFactory.decodeResource(getResources(), R.drawable.icon);
			}
			// setUpAsForeground scales MusicFile.bmp, so the art must be decoded before this call.
			setUpAsForeground(MusicFile.song_name);
			mState = State.Preparing;
			
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT &&  EqualizerDefine.hasLoundnessEnhancer){
				MainActivity.lr_bar.setProgress(0);	
			}else{
				MainActivity.lr_bar.setProgress(501);	
			}
		}
		// With no songs and no player there is no session for an equalizer.
		if (mp == null) {
			return;
		}
		// The equalizer is rebuilt for every track against the current player's audio session,
		// with priority 0, and is enabled only when MainActivity.power is 0. The previous one is
		// released first.
		if (EqualizerDefine.equalizer != null) {
			EqualizerDefine.equalizer.release();
		}
		EqualizerDefine.equalizer= new Equalizer(0, mp.getAudioSessionId());
	    //enable the equalizer
		if(MainActivity.power==0){
			EqualizerDefine.equalizer.setEnabled(true);
		}else{
			EqualizerDefine.equalizer.setEnabled(false);
		}		
	}

	/**
	 * Listeners and the partial wake lock, which keeps the CPU running during playback, are set
	 * once at creation; reset() returns a reused player to idle.
	 */
	void createMediaPlayerIfNeeded() {
		if (mp == null) {
			mp = new MediaPlayer();
			mp.setWakeMode(getApplicationContext(), PowerManager.PARTIAL_WAKE_LOCK);
			mp.setOnPreparedListener(this);
			mp.setOnCompletionListener(this);
			mp.setOnErrorListener(this);	
			Log.e("", "create player");
		} else {
			mp.reset();
		}
		Log.e("", "player reset ");

	}

	/**
	 * Picks the next index, copies its id and name into MusicFile, then playNextSong loads it.
	 * With 3 songs and shuffle off the order is 0, 1, 2, then back to 0.
	 */
	@Override
	public void onCompletion(MediaPlayer player) {
		if(MainActivity.shffl == 1 && MainActivity.id_array.length - 1 > songIndex){
			Random rand = new Random();
			// Picks any index from 0 to length-1 inclusive; for 5 songs nextInt(5) gives 0..4.
			// Shuffle applies only while songIndex is below the last index; at the last index
			// playback wraps to 0.
			songIndex = rand.nextInt(MainActivity.id_array.length);
			MusicFile.id = MainActivity.id_array[songIndex];
			MusicFile.song_name = MainActivity.songs_array[songIndex];
		}else if(MainActivity.id_array.length - 1 > songIndex){
			++songIndex;
			MusicFile.id = MainActivity.id_array[songIndex];
			MusicFile.song_name = MainActivity.songs_array[songIndex];	
		} else {
			songIndex = 0;
			MusicFile.id = MainActivity.id_array[songIndex];
			MusicFile.song_name = MainActivity.songs_array[songIndex];
		}
		playNextSong();
	}

	@Override
	public void onPrepared(MediaPlayer player) {
		// The media player is done preparing. That means we can start playing.
		mState = State.Playing;
		configAndStartMediaPlayer();
	}

	/**
	 * Posts under the same ID as the foreground notification, replacing it. It also overwrites
	 * MusicFile.bmp with the app icon scaled to 72 by 72, so the album art decoded in playNextSong
	 * is replaced once playback starts.
	 */
	@SuppressLint("WrongConstant") void updateNotification(String text) {
		NotificationCompat.Builder builder = new NotificationCompat.Builder(this);
		
		Intent intent=new Intent(this,MainActivity.class);
		// SINGLE_TOP reuses a MainActivity already at the top of the stack instead of creating
		// another one.
		intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		// Both notification methods use request code 0 with FLAG_UPDATE_CURRENT, so they share one
		// PendingIntent.
		PendingIntent pendingIntent=PendingIntent.getActivity(getApplicationContext(), 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
		 	
		builder.setContentTitle("Volume Booster");
		builder.setContentText(MusicFile.song_name);
		builder.setSmallIcon(R.drawable.icon);
		MusicFile.bmp=BitmapFactory.decodeResource(getResources(),R.drawable.icon);	
		MusicFile.bmp = Bitmap.createScaledBitmap(MusicFile.bmp, 72, 72, true);
		builder.setLargeIcon(MusicFile.bmp);
		builder.setContentIntent(pendingIntent);		
		builder.setOngoing(true);
		Notification newNotification = builder.build();
		mNotificationManager.notify(NOTIFICATION_ID, newNotification);
	}

	/**
	 * Promotes the service to the foreground with notification ID 1, which updateNotification
	 * later replaces. MusicFile.bmp must be non-null here because it is scaled.
	 */
	@SuppressLint("WrongConstant") @SuppressWarnings("deprecation")
	void setUpAsForeground(String text) {

		NotificationCompat.Builder builder = new NotificationCompat.Builder(this);
		builder.setLargeIcon(BitmapFactory.decodeResource(getResources(), R.drawable.icon));

		Intent intent=new Intent(this,MainActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		PendingIntent pendingIntent=PendingIntent.getActivity(getApplicationContext(), 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
		 	
		builder.setContentTitle("Music Player");
		builder.setContentText(MusicFile.song_name);
		builder.setSmallIcon(R.drawable.icon);
		MusicFile.bmp = Bitmap.createScaledBitmap(MusicFile.bmp, 72, 72, true);
		builder.setLargeIcon(MusicFile.bmp);
		builder.setContentIntent(pendingIntent);
		builder.setOngoing(true);

		Notification newNotification = builder.build();
		startForeground(NOTIFICATION_ID, newNotification);

	}

	/**
	 * Returning true marks the error handled, so MediaPlayer does not call onCompletion. An error
	 * outside Preparing releases the player and restarts MusicFile.id from the beginning.
	 */
	@Override
	public boolean onError(MediaPlayer player, int what, int extra) {
		// A track that fails while it prepares would fail again, so it is not replayed.
		boolean replay = mState != State.Preparing;
		mState = State.Stopped;
		relaxResources(true);
		giveUpAudioFocus();
		if (replay) {
			processPlayNowRequest();
		}
		return true;
	}

	@Override
	public void onGainedAudioFocus() {
		mAudioFocus = AudioFocus.Focused;
		if (mState == State.Playing) {
			configAndStartMediaPlayer();
		}
	}

	@Override
	public void onLostAudioFocus(boolean canDuck) {
		mAudioFocus = canDuck ? AudioFocus.NoFocusCanDuck : AudioFocus.NoFocusNoDuck;
		if (mp != null && mp.isPlaying()) {
			configAndStartMediaPlayer();
		}
	}

	@Override
	public void onDestroy() {
		mState = State.Stopped;
		relaxResources(true);
		releaseEffects();	
		giveUpAudioFocus();
	}

    @Override public IBinder onBind(Intent arg0) {
        return mBinder;
    }
    
    /**
     * The system won't recreate the service after killing it; start intents are ignored because
     * clients work through the binder.
     */
    @Override
	public int onStartCommand(Intent intent, int flags, int startId) {	
		return START_NOT_STICKY;
	}

    // Binder given to clients
    private final IBinder mBinder = new LocalBinder();
  
    /**
     * Hands back the service itself, which is only usable by clients in the same process.
     */
    public class LocalBinder extends Binder {
    	MusicServices getService() {
            // Return this instance so clients can call public methods
            return MusicServices.this;
        }
    }
    /**
     * Milliseconds into the track, or 0 without a player.
     */
    public int getPosition(){
    	if (mp!=null){
    		return mp.getCurrentPosition();
    		}else{
    	return 0;
    		}
    	}

    /**
     * Milliseconds, or 0 without a player; MediaPlayer reports -1 when no duration is available.
     */
    public int getDur(){
    	if (mp!=null){
    		return mp.getDuration();
    		}else{
    	return 0;
    		}
    	}

	/**
	 * Runs from configAndStartMediaPlayer before start(), so the effects bind to the prepared
	 * player's session.
	 */
	private void setupEffects() {  
		        // Virtualizer and bass boost bind to the player's session; the preset reverb binds
		        // to session 0 as an auxiliary effect, which is why it is attached and the send level
		        // is set. All start neutral: reverb off, strengths 0.
		        EqualizerDefine.virtualizer =  new Virtualizer(Integer.MAX_VALUE, mp.getAudioSessionId());
		        EqualizerDefine.bassBoost =  new BassBoost(Integer.MAX_VALUE, mp.getAudioSessionId());
		        EqualizerDefine.pReverb =  new PresetReverb(Integer.MAX_VALUE, 0);
		          mp.attachAuxEffect(EqualizerDefine.pReverb.getId());
		          mp.setAuxEffectSendLevel(1.0f);
		          EqualizerDefine.pReverb.setEnabled(false);
		          EqualizerDefine.bassBoost.setEnabled(true);
		          EqualizerDefine.virtualizer.setEnabled(true);
		          EqualizerDefine.bassBoost.setStrength((short)0);
		          EqualizerDefine.virtualizer.setStrength((short)0);		    
		}
	
	  /**
	   * Each effect is released only if present and every field is then nulled, so a repeated call
	   * touches no freed object.
	   */
	  private void releaseEffects(){	
			Log.e("", "release effects");
	    	if(EqualizerDefine.bassBoost != null){
	    		EqualizerDefine.bassBoost.release();
	    		}
	    	if(EqualizerDefine.virtualizer != null){
	    		EqualizerDefine.virtualizer.release();
    		}
	    	if(EqualizerDefine.pReverb != null){
	    		EqualizerDefine.pReverb.release();
    		}

    		EqualizerDefine.bassBoost =  null;
    		EqualizerDefine.virtualizer =  null;
    		EqualizerDefine.pReverb =  null;
    		}
	    
	    /**
	     * Clears the renderers and adds a fresh bar renderer, leaving the player link unchanged;
	     * does nothing without a player.
	     */
	    public void rebirthVisulizer(){
	    	if(mp !=null){	    					
	    		disPatchVisulizer();
	    		attachVisulizer(true);
			}
	    }
	    private void addBarGraphRenderers() {  	    	
	    	Paint paint = new Paint();
	    	paint.setStrokeWidth(3f);
	    	paint.setAntiAlias(true);	    
	    	// Alpha 200 of 255 makes the bars slightly see-through.
	    	paint.setColor(Color.argb(200, 0, 222, 255));
	    	
	    	BarGraphRenderer barGraphRendererBottom = new BarGraphRenderer(2, paint, false);
	    	MainActivity.visualizerView.addRenderer(barGraphRendererBottom);	    	
	    	
	    	}	    
	    public Uri getImageUri(Long albumId) {
	   	 
	        Uri sArtworkUri = Uri.parse("content://media/external/audio/albumart");

	         return ContentUris.withAppendedId(sArtworkUri, albumId);

	    }    
}
