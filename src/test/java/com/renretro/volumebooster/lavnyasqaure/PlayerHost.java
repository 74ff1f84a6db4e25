/*
 * A shared Robolectric harness for the player tests. setUpHost resets the app's static state,
 * installs a media provider, an equalizer descriptor and a media info of SONG_MS, and builds one
 * MusicServices whose binder answers every bind to that component. Tests then call start or open
 * to build MainActivity, and click and idle to advance it. idle both runs the main looper's clock
 * and sleeps in real time, because the player's start thread and the list loader run off the main
 * thread. The shadow classes registered in @Config give effect, equalizer and visualizer calls
 * fixed device answers.
 */
package com.renretro.volumebooster.lavnyasqaure;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.media.audiofx.AudioEffect;
import android.media.audiofx.Equalizer;
import android.media.audiofx.Visualizer;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowAudioEffect;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowVisualizer;
import org.robolectric.util.ReflectionHelpers;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.time.Duration;
import java.util.Optional;
import java.util.UUID;

/**
 * The host's part for tests that run MainActivity as the app joins it: the device's music library
 * (a media provider), its effect engine (an equalizer with ten presets), its media player and the
 * real MusicServices bound to the activity.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {PlayerHost.DeviceEffect.class, PlayerHost.DeviceEqualizer.class, PlayerHost.DeviceVisualizer.class})
public abstract class PlayerHost {
    // Title and artist per song. Index i becomes media id 100 + i in MediaProvider.
    static final String[][] SONGS = {{"Alpha", "Ann"}, {"Beta", "Ben"}, {"Gamma", "Gus"}};
    // The length of every song in ms, used both by the media player shadow and by the provider's
    // DURATION column.
    static final int SONG_MS = 60000;
    // The request code passed to onRequestPermissionsResult for the storage answer.
    static final int STORAGE = 81061;
    /** Band levels of presets 0..9, in millibels. */
    static final short[][] PRESETS = {
            {300, 0, 0, 0, 300}, {500, 300, -200, 400, 400}, {600, 0, 200, 400, 100},
            {0, 0, 0, 0, 0}, {300, 0, 0, 200, -100}, {400, 100, 900, 300, 0},
            {500, 300, 0, 100, 300}, {400, 200, -200, 200, 500}, {-100, 200, 500, 100, -200},
            {500, 300, -100, 300, 500}};

    Application app;
    MusicServices service;
    ActivityController<MainActivity> controller;
    MainActivity activity;

    @Before
    public void setUpHost() {
        app = RuntimeEnvironment.getApplication();
        // Static fields in EqualizerDefine, MainActivity and MusicFile outlive a single test, so
        // each one is cleared before the next activity is built.
        EqualizerDefine.equalizer = null;
        EqualizerDefine.bassBoost = null;
        EqualizerDefine.virtualizer = null;
        EqualizerDefine.loudnessEnhancer = null;
        EqualizerDefine.pReverb = null;
        EqualizerDefine.hasLoundnessEnhancer = false;
        MainActivity.power = 0;
        MainActivity.shffl = 0;
        MainActivity.rpt = 0;
        MainActivity.id_array = null;
        MainActivity.songs_array = null;
        MusicFile.id = 0;
        MusicFile.song_name = null;
        // Registers MediaProvider under the media authority, so MediaStore audio queries reach it.
        Robolectric.setupContentProvider(MediaProvider.class, "media");
        // Every data source reports SONG_MS length and prepares after 10 ms. A test may replace
        // this provider, as the failing-prepare test does.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(SONG_MS, 10));
        // AsyncTasks run inline on the calling thread unless a test overrides the executor.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // One equalizer descriptor with a fresh random UUID, so an effect lookup by type finds an
        // equalizer.
        ShadowAudioEffect.addEffect(new AudioEffect.Descriptor(AudioEffect.EFFECT_TYPE_EQUALIZER.toString(),
                UUID.randomUUID().toString(), AudioEffect.EFFECT_INSERT, "Equalizer", "host"));
        // The single service is created here, and its binder is returned for every bindService to
        // MusicServices, so tests read the same object the activity uses.
        service = Robolectric.buildService(MusicServices.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, MusicServices.class), service.onBind(null));
    }

    /** Opens the player screen and answers the storage request; a grant loads the songs into the list. */
    MainActivity open(boolean grantStorage) throws InterruptedException {
        start();
        // the system's part: the request is no longer pending once its answer is dispatched
        ReflectionHelpers.setField(activity, "mHasCurrentPermissionsRequest", false);
        // 0 grants and -1 denies.
        activity.onRequestPermissionsResult(STORAGE,
                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE},
                new int[]{grantStorage ? 0 : -1});
        idle(0);
        Thread.sleep(1200); // listLoadThread waits a second before it fills the list
        // Idle again to run what the loader posted back to the main thread.
        idle(0);
        return activity;
    }

    /** Opens the player screen; its storage request stays unanswered. */
    void start() throws InterruptedException {
        // setup runs the activity through create, start, resume and visible.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        idle(0);
    }

    /** Waits for the player's start thread, which a busy machine may run late. */
    void awaitPlaying() throws InterruptedException {
        // At most 40 rounds of at least 80 ms real sleep each, about 3.2 s. After that the
        // caller's assertions run whether or not playback began.
        for (int i = 0; i < 40 && !service.mp.isPlaying(); i++) {
            idle(0);
        }
    }

    /** Lets the main looper run for ms of the app's time, and the player's start thread finish. */
    static void idle(long ms) throws InterruptedException {
        // Runs messages due within ms of looper time. The real 80 ms sleep gives background
        // threads time, and the final idle runs whatever they posted.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
        Thread.sleep(80);
        shadowOf(Looper.getMainLooper()).idle();
    }

    void click(int id) throws InterruptedException {
        activity.findViewById(id).performClick();
        // 20 ms of looper time after each click lets the handler work the click posted run.
        idle(20);
    }

    /** The device's music library: the audio query returns SONGS, sorted by title. */
    public static class MediaProvider extends ContentProvider {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            // Rows cover only the requested projection, since RowBuilder.add by column name skips
            // columns that are not in it. Selection, args and sort are ignored, so rows always
            // come in SONGS order.
            MatrixCursor cursor = new MatrixCursor(projection);
            for (int i = 0; i < SONGS.length; i++) {
                MatrixCursor.RowBuilder row = cursor.newRow();
                row.add(MediaStore.Audio.Media.TITLE, SONGS[i][0]);
                row.add(MediaStore.Audio.Media._ID, 100L + i);
                row.add(MediaStore.Audio.Media.ARTIST, SONGS[i][1]);
                row.add(MediaStore.Audio.Media.DURATION, (long) SONG_MS);
                row.add(MediaStore.Audio.Media.ALBUM_ID, 7L);
            }
            return cursor;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /** The device's effects keep control of their session and describe themselves. */
    @Implements(AudioEffect.class)
    public static class DeviceEffect extends ShadowAudioEffect {
        @RealObject
        AudioEffect effect;

        /**
         * Reporting control lets the app's parameter calls go through on every effect.
         */
        @Implementation
        protected boolean hasControl() {
            return true;
        }

        /**
         * The id is taken from the object's identity hash, so each effect instance reports its own
         * value.
         */
        @Implementation
        protected int getId() {
            return System.identityHashCode(effect);
        }

        /**
         * The name is the effect's runtime class, for example Equalizer for an Equalizer.
         */
        @Implementation
        protected AudioEffect.Descriptor getDescriptor() {
            return new AudioEffect.Descriptor(AudioEffect.EFFECT_TYPE_NULL.toString(), UUID.randomUUID().toString(),
                    AudioEffect.EFFECT_INSERT, effect.getClass().getSimpleName(), "host");
        }
    }

    /** The device's equalizer: five bands of -1500..1500 mB and ten presets, their levels in PRESETS. */
    @Implements(Equalizer.class)
    public static class DeviceEqualizer extends DeviceEffect {
        /**
         * NAMES[i] names the preset whose levels are PRESETS[i].
         */
        static final String[] NAMES = {"Normal", "Classic", "Dance", "Flat", "Folk", "Heavy Metal", "Hip Hop",
                "Jazz", "Pop", "Rock"};
        /**
         * Current band levels. usePreset replaces them with a copy of a PRESETS row, and
         * setBandLevel edits them.
         */
        short[] levels = new short[5];
        short preset;

        @Override
        protected Optional<ByteBuffer> getDefaultParameter(ByteBuffer parameter) {
            // The key is read in native order: an int command at offset 0 and, for a preset name,
            // the preset index at offset 4.
            ByteBuffer key = parameter.duplicate().order(ByteOrder.nativeOrder());
            if (key.getInt(0) == Equalizer.PARAM_GET_NUM_OF_PRESETS) {
                // The preset count is answered as a short, 10 here.
                return Optional.of(ByteBuffer.allocate(2).order(ByteOrder.nativeOrder()).putShort(0, (short) NAMES.length));
            }
            if (key.getInt(0) == Equalizer.PARAM_GET_PRESET_NAME) {
                // The bytes of that preset's name. The index must be 0 to 9 to fall within NAMES.
                return Optional.of(ByteBuffer.wrap(NAMES[key.getInt(4)].getBytes()));
            }
            // Other parameters fall back to ShadowAudioEffect's default answer.
            return super.getDefaultParameter(parameter);
        }

        @Implementation
        protected short getNumberOfBands() {
            return 5;
        }

        @Implementation
        protected short[] getBandLevelRange() {
            // Minimum and maximum band level, in millibels.
            return new short[]{-1500, 1500};
        }

        @Implementation
        protected void usePreset(short preset) {
            this.preset = preset;
            // The clone keeps later setBandLevel calls from writing into the shared PRESETS.
            levels = PRESETS[preset].clone();
        }

        @Implementation
        protected short getCurrentPreset() {
            return preset;
        }

        @Implementation
        protected short getBandLevel(short band) {
            // Bands 0 to 4 only, matching getNumberOfBands.
            return levels[band];
        }

        @Implementation
        protected void setBandLevel(short band, short level) {
            levels[band] = level;
        }

        @Implementation
        protected int getCenterFreq(short band) {
            // Shifting doubles the frequency per band: 60000, 120000, 240000, 480000 and 960000
            // milliHertz for bands 0 to 4, that is 60 Hz to 960 Hz.
            return 60000 << band;
        }

        @Implementation
        protected Equalizer.Settings getProperties() {
            // Only curPreset is filled; the other fields stay as the constructor left them.
            Equalizer.Settings settings = new Equalizer.Settings();
            settings.curPreset = preset;
            return settings;
        }
    }

    /** The device's visualizer captures 1024 samples unless told otherwise. */
    @Implements(Visualizer.class)
    public static class DeviceVisualizer extends ShadowVisualizer {
        @Implementation
        protected int native_setup(Object visualizer, int session, int[] id, android.os.Parcel source) {
            // Every visualizer setup sets a capture size of 1024 and returns what that call
            // returns.
            return native_setCaptureSize(1024);
        }
    }
}
