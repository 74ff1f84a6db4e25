/*
 * Drives MainActivity and the MusicServices instance that PlayerHost binds to it through clicks,
 * broadcasts, audio focus callbacks and permission results, then checks the player's state, the
 * song it plays and the views it updates. Each test except the preset one builds the screen
 * through start, open or play, and play itself calls open, which calls start. Song checks go
 * through assertPlays, which idles and waits for the player's start thread before comparing the
 * song index, MusicFile.song_name and the player shadow's data source. The last test uses
 * DataAdapter's preset table directly, with no screen.
 */
package com.renretro.volumebooster.lavnyasqaure;

import static android.media.AudioManager.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.ContentUris;
import android.content.Intent;
import android.database.Cursor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.akexorcist.roundcornerprogressbar.RoundCornerProgressBar;

import org.junit.Test;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** Playback through MainActivity and the bound MusicServices, and the preset store. */
public class PlaybackTest extends PlayerHost {

    @Test
    public void controlsBeforeSongsLoadOrWithNoSongsPlayNothing() throws Exception {
        // start leaves the storage request unanswered, so no songs are loaded and play can only
        // raise the alert toast. The prev and next clicks carry no assertion: they only have to
        // return without throwing.
        start();
        click(R.id.play);
        assertEquals(activity.getString(R.string.no_song_alert), ShadowToast.getTextOfLatestToast());
        click(R.id.prev);
        click(R.id.next);
        // Empty arrays model a library with no songs, which differs from the null that setUpHost
        // leaves before loading; play must give the same alert in both cases.
        MainActivity.id_array = new Long[0];
        MainActivity.songs_array = new String[0];
        // Reset, so the next assertion sees only a toast raised by the second click.
        ShadowToast.reset();
        click(R.id.play);
        assertEquals(activity.getString(R.string.no_song_alert), ShadowToast.getTextOfLatestToast());
        // A play request sent straight to the service, bypassing the activity, must also leave no
        // player.
        service.processPlayNowRequest();
        assertNull(service.mp);
    }

    @Test
    public void serviceBoundBeforeStartTaskStaysAndUpdatesEndWithScreen() throws Exception {
        List<Runnable> later = new ArrayList<>();
        // Queue AsyncTask work instead of running it inline as PlayerHost does, so the activity's
        // start task runs only at later.get(0), after the service has already bound during setup.
        ShadowPausedAsyncTask.overrideExecutor(later::add);
        start();
        later.get(0).run();
        assertSame(service, activity.mService);
        // updateHandler is read by reflection; messages with code 0 must be pending while the
        // screen is live and gone once it is destroyed.
        Handler updates = ReflectionHelpers.getField(activity, "updateHandler");
        assertTrue(updates.hasMessages(0));
        controller.pause().stop().destroy();
        assertFalse(updates.hasMessages(0));
    }

    @Test
    public void headsetPlugBeforeServiceConnectsIsIgnored() throws Exception {
        // Drop every AsyncTask and refuse the bind, so the activity never receives a service.
        ShadowPausedAsyncTask.overrideExecutor(task -> {});
        shadowOf(app).declareComponentUnbindable(new ComponentName(app, MusicServices.class));
        start();
        // A plug broadcast with state 1 then reaches an activity without a service; idling only
        // has to finish without an exception.
        app.sendBroadcast(new Intent(Intent.ACTION_HEADSET_PLUG).putExtra("state", 1));
        idle(0);
    }

    @Test
    public void pauseBeforeDelayedStartStaysPaused() throws Exception {
        open(true);
        View play = activity.findViewById(R.id.play);
        play.performClick();
        // ASSERT makes the player shadow throw on any call that is invalid in its current state,
        // instead of ignoring it.
        shadowOf(service.mp).setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.ASSERT);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10)); // prepared; start waits 40 ms
        // The second click lands in the 30 ms still left of the 40 ms start delay (40 - 10).
        // Idling 100 ms then lets that start come due, and the state must still be Paused.
        play.performClick();
        idle(100);
        assertEquals(MusicServices.State.Paused, service.mState);
        assertFalse(service.mp.isPlaying());
    }

    @Test
    public void trackThatFailsToPrepareIsNotReplayed() throws Exception {
        // A preparation delay of -1 means the shadow never finishes preparing, so the error
        // listener is the only outcome.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(SONG_MS, -1));
        open(true);
        click(R.id.play);
        // After the error, the service must stop and drop its player instead of retrying the same
        // track.
        shadowOf(service.mp).invokeErrorListener(MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
        assertEquals(MusicServices.State.Stopped, service.mState);
        assertNull(service.mp);
    }

    @Test
    public void storageGrantFillsListFromUiThread() throws Exception {
        start();
        ReflectionHelpers.setField(activity, "mHasCurrentPermissionsRequest", false);
        // Only WRITE is granted here, whereas open passes both WRITE and READ.
        activity.onRequestPermissionsResult(STORAGE, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[]{0});
        idle(0);
        // Sleeping without idling lets the loader thread's one-second wait pass while the main
        // looper stays still, so a list that the thread filled directly would already have an
        // adapter here.
        Thread.sleep(1500);
        ListView list = v(R.id.songlist);
        assertNull("list touched off the UI thread", list.getAdapter());
        // Idling now runs what the thread posted. The adapter holds the three SONGS rows in the
        // provider's order, so row 1 is Beta by Ben.
        idle(0);
        assertEquals(3, list.getAdapter().getCount());
        View row = list.getAdapter().getView(1, null, list);
        assertEquals("Beta", ((TextView) row.findViewById(R.id.song_title)).getText().toString());
        assertEquals("Ben", ((TextView) row.findViewById(R.id.song_artist)).getText().toString());
    }

    @Test
    public void storageDenialToastsAndCloses() throws Exception {
        // open(false) answers with -1, a denial; the activity must toast and finish.
        open(false);
        assertEquals(activity.getString(R.string.write_storage_denied), ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void firstPlayPlaysFirstSongThenPausesAndResumes() throws Exception {
        play();
        assertPlays(0);
        // The foreground notification's text must be the title of song 0.
        assertEquals("Alpha", note(shadowOf(service).getLastForegroundNotification()));
        assertFalse(shadowOf(service).isForegroundStopped());
        // After 2000 ms of looper time the song bar must be at 1500 ms or more, which leaves 500
        // ms for start latency. The elapsed label must format that same progress, and the bar's
        // maximum must be SONG_MS.
        idle(2000);
        SeekBar bar = v(R.id.sngprgress_1);
        RoundCornerProgressBar two = v(R.id.progress_two);
        int p = bar.getProgress();
        assertEquals("Alpha", text(R.id.lyrics));
        assertTrue(p >= 1500);
        assertEquals(MusicFile.formatDuration(p), text(R.id.startdurr));
        assertEquals("1:01", text(R.id.enddurr));
        assertEquals(SONG_MS, bar.getMax());
        // The round progress bar must mirror the seek bar exactly and use colorAccent.
        assertEquals(p, two.getProgress(), 0f);
        assertEquals(activity.getResources().getColor(R.color.colorAccent), two.getProgressColor());
        // Another 1000 ms must move the bar at least 900 more, so the updates keep running after
        // the first check.
        idle(1000);
        assertTrue(bar.getProgress() >= p + 900);
        assertEquals(bar.getProgress(), two.getProgress(), 0f);

        // Pausing must leave zero notifications, and resuming must post one again with the title.
        NotificationManager nm = app.getSystemService(NotificationManager.class);
        click(R.id.play);
        assertFalse(service.mp.isPlaying());
        assertEquals(MusicServices.State.Paused, service.mState);
        assertEquals(0, shadowOf(nm).size());
        click(R.id.play);
        assertPlays(0);
        assertEquals(MusicServices.State.Playing, service.mState);
        assertEquals("Alpha", note(shadowOf(nm).getAllNotifications().get(0)));
    }

    @Test
    public void nextAndPrevStepWrapRepeatAndShuffle() throws Exception {
        play();
        // Starting from song 0, prev wraps to the last index, 2. Next then wraps 2 back to 0, 0
        // steps to 1, and prev returns to 0.
        click(R.id.prev);
        assertPlays(2);
        click(R.id.next);
        assertPlays(0);
        click(R.id.next);
        assertPlays(1);
        click(R.id.prev);
        assertPlays(0);
        // With repeat on, next must replay index 0.
        click(R.id.repeat);
        click(R.id.next);
        assertPlays(0);
        // Shuffle picks at random, so only the range of the new index is checked, and then that
        // index must be the one playing.
        click(R.id.shuffle);
        click(R.id.next);
        int i = service.songIndex;
        assertTrue(i >= 0 && i < SONGS.length);
        assertPlays(i);
    }

    @Test
    public void finishedSongMovesOnAndLastWrapsToFirst() throws Exception {
        play();
        // The completion moves song 0 on to song 1. The later toEnd from song 2 wraps to 0.
        toEnd();
        assertPlays(1);
        click(R.id.next);
        assertPlays(2);
        toEnd();
        assertPlays(0);
    }

    @Test
    public void draggingSongBarSeeks() throws Exception {
        play();
        SeekBar bar = v(R.id.sngprgress_1);
        SeekBar.OnSeekBarChangeListener l = shadowOf(bar).getOnSeekBarChangeListener();
        // The listener is called directly. With fromUser set to true, the service position must
        // land within 200 ms of 30000.
        l.onProgressChanged(bar, 30000, true);
        idle(0);
        assertEquals(30000, service.getPosition(), 200);
        l.onProgressChanged(bar, 5000, false); // the Updater's own moves do not seek
        idle(0);
        assertEquals(30000, service.getPosition(), 200);
    }

    @Test
    public void pickingRowPlaysItAndClosesList() throws Exception {
        open(true);
        // Clicking musiclist must show the lay_list overlay.
        click(R.id.musiclist);
        assertEquals(View.VISIBLE, v(R.id.lay_list).getVisibility());
        ListView list = v(R.id.songlist);
        // Position 2 and id 2 pick Gamma. Idling 50 ms lets the click and the start run before the
        // check.
        list.performItemClick(list.getAdapter().getView(2, null, list), 2, 2);
        idle(50);
        assertPlays(2);
        assertEquals(View.GONE, v(R.id.lay_list).getVisibility());
    }

    @Test
    public void headsetPlugRebuildsVisualizerRenderers() throws Exception {
        play();
        // renderers is read by reflection from the static visualizerView. A plug broadcast must
        // replace its single renderer with a new object rather than add a second one.
        List<?> renderers = ReflectionHelpers.getField(MainActivity.visualizerView, "renderers");
        assertEquals(1, renderers.size());
        Object before = renderers.get(0);
        app.sendBroadcast(new Intent(Intent.ACTION_HEADSET_PLUG).putExtra("state", 1));
        idle(0);
        assertEquals(1, renderers.size());
        assertNotSame(before, renderers.get(0));
    }

    @Test
    public void focusLossPausesAndGainResumes() throws Exception {
        play();
        // The listener from the last focus request the audio shadow recorded, so the test can send
        // focus changes as the system would.
        AudioManager.OnAudioFocusChangeListener focus = focus();
        focus.onAudioFocusChange(AUDIOFOCUS_LOSS);
        idle(0);
        assertFalse(service.mp.isPlaying());
        focus.onAudioFocusChange(AUDIOFOCUS_GAIN);
        assertPlays(0);
    }

    /** Focus rules: no sound until focus is granted; a transient loss pauses; a duckable loss plays on, ducked. */
    @Test
    public void focusRefusalTransientLossAndDuck() throws Exception {
        open(true);
        // Fail the next focus request, so the play click must leave the player silent until a
        // later GAIN.
        shadowOf(app.getSystemService(AudioManager.class)).setNextFocusRequestResponse(AUDIOFOCUS_REQUEST_FAILED);
        click(R.id.play);
        idle(100);
        assertFalse(service.mp.isPlaying());
        AudioManager.OnAudioFocusChangeListener focus = focus();
        focus.onAudioFocusChange(AUDIOFOCUS_GAIN);
        assertPlays(0);
        focus.onAudioFocusChange(AUDIOFOCUS_LOSS_TRANSIENT);
        idle(0);
        assertFalse(service.mp.isPlaying());
        focus.onAudioFocusChange(AUDIOFOCUS_GAIN);
        assertPlays(0);
        focus.onAudioFocusChange(AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK);
        assertPlays(0);
        // Ducking must set both channels to the service's DUCK_VOLUME while playback continues.
        assertEquals(service.DUCK_VOLUME, shadowOf(service.mp).getRightVolume(), 0f);
        assertEquals(service.DUCK_VOLUME, shadowOf(service.mp).getLeftVolume(), 0f);
    }

    @Test
    public void devicePlayerStartsMusicPlayer() throws Exception {
        start();
        // The button must start an activity whose action is the MUSIC_PLAYER string.
        click(R.id.device_player);
        assertEquals("android.intent.action.MUSIC_PLAYER", shadowOf(activity).getNextStartedActivity().getAction());
    }

    @Test
    public void rateButtonViewsStorePage() throws Exception {
        open(true);
        click(R.id.rate);
        Intent rate = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        // The data must equal what AppwallUtils.PlayStoreAppUrl builds for this app.
        assertEquals(AppwallUtils.PlayStoreAppUrl(app), rate.getDataString());
    }

    @Test
    public void presetsStoreReadListUpdateDelete() {
        DataAdapter db = new DataAdapter(app).open();
        // A five-band insert must read back with bands 6 to 10 at 0. A ten-band insert keeps all
        // ten bands.
        long five = db.insertPreset("Five", 1, 2, 3, 4, 5);
        long ten = db.insertPreset("Ten", 1, 2, 3, 4, 5, 6, 7, 8, 9, 10);
        assertRow(db.getPreset(five), "Five", 1, 2, 3, 4, 5, 0, 0, 0, 0, 0);
        assertRow(db.getPreset(ten), "Ten", 1, 2, 3, 4, 5, 6, 7, 8, 9, 10);
        Cursor all = db.getAllPresets();
        // getAllPresets must list the later insert last, and the table holds only these two rows.
        assertTrue(all.moveToLast());
        assertRow(all, "Ten", 1, 2, 3, 4, 5, 6, 7, 8, 9, 10);
        assertEquals(2, all.getCount());
        // updatePreset returns true for the changed row, and negative levels must read back
        // unchanged.
        assertTrue(db.updatePreset(five, "Mine", -9, 8, -7, 6, -5, 4, -3, 2, -1, 0));
        assertRow(db.getPreset(five), "Mine", -9, 8, -7, 6, -5, 4, -3, 2, -1, 0);
        // Deleting twice returns true and then false. Afterwards a query for that id is empty and
        // one row remains.
        assertTrue(db.deletePreset(ten));
        assertFalse(db.deletePreset(ten));
        assertEquals(0, db.getPreset(ten).getCount());
        assertEquals(1, db.getAllPresets().getCount());
    }

    /**
     * The cursor must already be on the row. Name is in column 11 and band i in column i + 1, and
     * only as many bands as are passed get compared.
     */
    private static void assertRow(Cursor c, String name, int... bands) {
        assertEquals(name, c.getString(11)); // columns: _id, b1..b10, name
        for (int i = 0; i < bands.length; i++) {
            assertEquals(bands[i], c.getInt(i + 1));
        }
    }

    /**
     * Grants storage, which loads the songs, then clicks play and gives the start 100 ms.
     */
    private void play() throws InterruptedException {
        open(true);
        click(R.id.play);
        idle(100);
    }

    private void toEnd() throws InterruptedException {
        // 200 ms before SONG_MS, so idling 400 ms runs past the end and fires completion.
        service.setPosition(SONG_MS - 200);
        idle(400);
    }

    /**
     * The expected data source is the external audio URI with id 100 + index, the ids that
     * MediaProvider assigns to SONGS.
     */
    private void assertPlays(int index) throws InterruptedException {
        idle(50);
        awaitPlaying();
        assertEquals(index, service.songIndex);
        assertEquals(SONGS[index][0], MusicFile.song_name);
        assertTrue(service.mp.isPlaying());
        Uri song = ContentUris.withAppendedId(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, 100 + index);
        assertEquals(DataSource.toDataSource(app, song), shadowOf(service.mp).getDataSource());
    }

    private AudioManager.OnAudioFocusChangeListener focus() {
        return shadowOf(app.getSystemService(AudioManager.class)).getLastAudioFocusRequest().listener;
    }

    /**
     * String.valueOf turns a missing EXTRA_TEXT into "null" instead of throwing.
     */
    private static String note(Notification n) {
        return String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TEXT));
    }

    private String text(int id) {
        return ((TextView) v(id)).getText().toString();
    }

    /**
     * The unchecked cast lets callers assign the view to a SeekBar, ListView and so on; a wrong
     * type fails at that assignment.
     */
    @SuppressWarnings("unchecked")
    private <T extends View> T v(int id) {
        return (T) activity.findViewById(id);
    }
}
