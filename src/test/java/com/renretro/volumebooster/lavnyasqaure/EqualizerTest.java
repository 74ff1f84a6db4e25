/*
 * Drives MainActivity under Robolectric with a song started before every test, then checks how its
 * controls reach the audio effects and the player. The controls covered are equalizer presets and
 * band bars, the on/off switch, the bass, virtualizer, volume and balance knobs, the booster
 * button, the panel switches, the song list's quick scroll and the visualizer's bars. Touches are
 * built as raw MotionEvents and dispatched straight to views. Knob points are computed from arc
 * fractions with the same 140 and 260 degree constants CircularSeekBar uses to turn angles back
 * into progress. Results are read back from EqualizerDefine's static effects and the media
 * player's Robolectric shadow.
 */
package com.renretro.volumebooster.lavnyasqaure;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.*;
import android.media.AudioManager;
import android.media.audiofx.Visualizer;
import android.view.*;
import android.widget.*;

import com.renretro.volumebooster.lavnyasqaure.circularseekbar.CircularSeekBar;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowVisualizer;
import org.robolectric.util.ReflectionHelpers;

import java.util.*;

/** Equalizer, knobs, band bars, song list and visualizer, through MainActivity with a song playing. */
public class EqualizerTest extends PlayerHost {
    /**
     * Index b is band b: bar3 drives band 2.
     */
    static final int[] BARS = {R.id.bar1, R.id.bar2, R.id.bar3, R.id.bar4, R.id.bar5};
    static final int MUSIC = AudioManager.STREAM_MUSIC;
    AudioManager audio;

    @Before
    public void play() throws Exception {
        open(true);
        click(R.id.play);
        idle(100);
        awaitPlaying();
        assertTrue(service.mp.isPlaying());
        audio = app.getSystemService(AudioManager.class);
    }

    <T extends View> T view(int id) {
        return activity.findViewById(id);
    }

    /** Touches down (0) at the first point, moves (2) through the others, lifts (1) at the last. */
    static void drag(View v, float... xy) throws InterruptedException {
        for (int i = 0, n = xy.length; i <= n; i += 2) {
            // The last pass, i == n, has no point of its own; j clamps it to the final pair, so
            // the lift lands where the last move did. With two points (n = 4) that gives down at
            // point one, then move and up both at point two.
            int j = Math.min(i, n - 2);
            MotionEvent e = MotionEvent.obtain(0, 0, i == 0 ? 0 : i == n ? 1 : 2, xy[j], xy[j + 1], 0);
            v.dispatchTouchEvent(e);
            e.recycle();
        }
        idle(20);
    }

    /** Drags a knob through fractions of its arc (0 bottom left, 1 bottom right). */
    static void turn(CircularSeekBar k, double... at) throws InterruptedException {
        float[] xy = new float[at.length * 2];
        for (int i = 0; i < at.length; i++) {
            // A fraction f sits at 140 + 260·f degrees, clockwise from 3 o'clock; 0.5 gives 270,
            // straight up.
            double a = Math.toRadians(140 + 260 * at[i]);
            // A third of the view's size from the centre keeps every point inside the view.
            xy[2 * i] = (float) (k.getWidth() * (0.5 + Math.cos(a) / 3));
            xy[2 * i + 1] = (float) (k.getHeight() * (0.5 + Math.sin(a) / 3));
        }
        drag(k, xy);
    }

    int drawableOf(int id) {
        // The resource id the ImageView's drawable was loaded from, as its shadow recorded it.
        return shadowOf(((ImageView) view(id)).getDrawable()).getCreatedFromResId();
    }

    void assertBarsShow(short[] levels) {
        // A bar's progress is its band level plus 1500, so a level of -300 shows as 1200.
        for (int b = 0; b < 5; b++) assertEquals(levels[b] + 1500, ((SeekBar) view(BARS[b])).getProgress());
    }

    @Test
    public void eachPresetSetsEqualizerBarsAndLook() throws Exception {
        int[] ids = {R.id.normal, R.id.classic, R.id.dance, R.id.flat, R.id.folk, R.id.heavy_metal, R.id.hiphop,
                R.id.jazz, R.id.pop, R.id.rock, R.id.bumpereffect, R.id.custom};
        int[] plain = {R.drawable.normal, R.drawable.classic, R.drawable.dance, R.drawable.flat, R.drawable.folk,
                R.drawable.heavymetal, R.drawable.hiphop, R.drawable.jazz, R.drawable.pop, R.drawable.rock,
                R.drawable.bumper_onclick, R.drawable.custom};
        // Only the first eleven ids are clicked; bumpereffect (index 10) is expected to select
        // preset 7.
        int[] presets = {0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 7};
        for (int p = 0; p < presets.length; p++) {
            click(ids[p]);
            assertEquals(presets[p], EqualizerDefine.equalizer.getCurrentPreset());
            assertBarsShow(PRESETS[presets[p]]);
            for (int i = 0; i < ids.length; i++) {
                // Every button but the clicked one should show its _onclick variant. Stripping
                // before appending keeps bumper_onclick as bumper_onclick, so the bumper button
                // looks the same whether it is selected or not.
                String n = app.getResources().getResourceEntryName(plain[i]).replace("_onclick", "") + "_onclick";
                int off = app.getResources().getIdentifier(n, "drawable", app.getPackageName());
                assertEquals(p + "/" + i, i == p ? plain[i] : off, drawableOf(ids[i]));
            }
        }
    }

    @Test
    public void draggingBandBarSetsBandLevelAndMarksCustom() throws Exception {
        click(R.id.rock);
        SeekBar bar = view(R.id.bar3);
        // The bar is upright, so moving from y 65 up to 13 raises it.
        drag(bar, 20, 65, 20, 26, 20, 13);
        int progress = bar.getProgress();
        assertTrue("near the top is high: " + progress, progress > 2400);
        assertEquals(-1500 + progress, EqualizerDefine.equalizer.getBandLevel((short) 2));
        // Band 1 keeps rock's level (presets index 9); only the dragged band changes.
        assertEquals(PRESETS[9][1], EqualizerDefine.equalizer.getBandLevel((short) 1));
        assertEquals(R.drawable.custom, drawableOf(R.id.custom));
        assertEquals(R.drawable.rock_onclick, drawableOf(R.id.rock));
    }

    @Test
    public void onOffDisablesAndEnablesEqualizerAndBars() throws Exception {
        click(R.id.on_off);
        assertFalse(EqualizerDefine.equalizer.getEnabled());
        for (int id : BARS) assertFalse(view(id).isEnabled());
        SeekBar bar = view(R.id.bar1);
        int progress = bar.getProgress();
        short level = EqualizerDefine.equalizer.getBandLevel((short) 0);
        // A disabled VerticalSeekBar refuses the touch, so neither the progress nor the band level
        // may move.
        drag(bar, 20, 120, 20, 1);
        assertEquals(progress, bar.getProgress());
        assertEquals(level, EqualizerDefine.equalizer.getBandLevel((short) 0));
        click(R.id.on_off);
        assertTrue(EqualizerDefine.equalizer.getEnabled());
        for (int id : BARS) assertTrue(view(id).isEnabled());
    }

    @Test
    public void bassAndVirtualizerKnobsSetStrengths() throws Exception {
        CircularSeekBar bass = view(R.id.circularSeekBarBass);
        turn(bass, 0.1, 0.3, 0.5);
        // Bass max is 40 (see knobAndBarTouchRules), so the arc's midpoint is 20, and the strength
        // is expected at 20 × 25 = 500.
        assertEquals(20, bass.getProgress());
        assertEquals(500, EqualizerDefine.bassBoost.getRoundedStrength());
        assertEquals(130f, view(R.id.circularSeekBarBassImage).getRotation(), 0.01f);
        assertEquals(EqualizerDefine.pReverb.getId(), shadowOf(service.mp).getAuxEffect());
        CircularSeekBar virt = view(R.id.circularSeekBarVirtulizer);
        turn(virt, 0.1, 0.5, 0.75);
        // Three quarters of 40 is 30, expected as strength 30 × 25 = 750.
        assertEquals(30, virt.getProgress());
        assertEquals(750, EqualizerDefine.virtualizer.getRoundedStrength());
    }

    @Test
    public void volumeKnobAndKeysSetMusicStream() throws Exception {
        CircularSeekBar knob = view(R.id.circularSeekBarVolume);
        turn(knob, 0.2, 0.6);
        // 0.6 of the arc giving 9 implies a knob max of 15, the stream's maximum.
        assertEquals(9, knob.getProgress());
        assertEquals(9, audio.getStreamVolume(MUSIC));
        KeyEvent up = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP);
        activity.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, up);
        assertEquals(10, knob.getProgress());
        assertEquals(10, audio.getStreamVolume(MUSIC));
        // Six presses from 10 would reach 16; the knob and the stream are expected to stop at 15.
        for (int i = 0; i < 6; i++) activity.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, up);
        assertEquals(15, knob.getProgress());
        assertEquals(15, audio.getStreamVolume(MUSIC));
    }

    @Test
    public void lrKnobSetsChannelVolumes() throws Exception {
        CircularSeekBar lr = view(R.id.circularSeekBarLR);
        View alpha = view(R.id.circularSeekBarLR_alpha);
        turn(lr, 0.5, 0.25);
        // 0.25 of the arc giving about 250 implies a max of 1000 with the centre at 500. Below the
        // centre the left channel stays full while the right drops to 0.5.
        assertEquals(250, lr.getProgress(), 2);
        assertEquals(1f, shadowOf(service.mp).getLeftVolume(), 0f);
        assertEquals(0.5f, shadowOf(service.mp).getRightVolume(), 0.005f);
        // The overlay's alpha follows whichever channel is lowered.
        assertEquals(shadowOf(service.mp).getRightVolume(), alpha.getAlpha(), 1e-6f);
        turn(lr, 0.5, 0.75);
        assertEquals(0.5f, shadowOf(service.mp).getLeftVolume(), 0.005f);
        assertEquals(1f, shadowOf(service.mp).getRightVolume(), 0f);
        assertEquals(shadowOf(service.mp).getLeftVolume(), alpha.getAlpha(), 1e-6f);
    }

    @Test
    public void lrKnobSetsLoudnessGainWhereDeviceHasEnhancer() throws Exception {
        // Static, so it outlives this test unless the last line sets it back.
        EqualizerDefine.hasLoundnessEnhancer = true;
        CircularSeekBar lr = view(R.id.circularSeekBarLR);
        turn(lr, 0.5, 0.25);
        assertEquals(lr.getProgress(), EqualizerDefine.loudnessEnhancer.getTargetGain(), 0f);
        assertTrue(EqualizerDefine.loudnessEnhancer.getEnabled());
        turn(lr, 0.5, 0);
        assertFalse("no gain, no effect", EqualizerDefine.loudnessEnhancer.getEnabled());
        EqualizerDefine.hasLoundnessEnhancer = false;
    }

    @Test
    public void boostAppliesPresetThreeMaxStreamAndTurnsVolumeKnob() throws Exception {
        CircularSeekBar knob = view(R.id.circularSeekBarVolume);
        // Set from code before boosting, to show the press moves the knob to 15.
        knob.setProgress(5);
        click(R.id.volBoosterBtn);
        assertEquals(3, EqualizerDefine.equalizer.getCurrentPreset());
        assertBarsShow(PRESETS[3]);
        assertEquals(15, knob.getProgress());
        assertEquals(audio.getStreamMaxVolume(MUSIC), audio.getStreamVolume(MUSIC));
        knob.setProgress(0);
        click(R.id.volBoosterBtn);
        assertEquals(14, knob.getProgress());
    }

    @Test
    public void fftCaptureDrawsBarsFromBottom() throws Exception {
        View v = MainActivity.visualizerView;
        // A 256 × 48 rect; until a capture arrives fft is null and onDraw draws nothing.
        v.layout(0, 0, 256, 48);
        assertEquals("no data, no bars", 0, draw(v).size());
        Visualizer visualizer = ReflectionHelpers.getField(v, "visualizer");
        shadowOf(visualizer).setSource(new ShadowVisualizer.VisualizerSource() {
            @Override
            public int getFft(byte[] fft) {
                // Every byte 90: magnitude hypot(90, 90) ≈ 127.3, and log1p(127.3) / log1p(181.0)
                // ≈ 0.933. Each bar is about 44.8 of 48 pixels tall and ends near y 3.2, well
                // under 24.
                Arrays.fill(fft, (byte) 90);
                return Visualizer.SUCCESS;
            }
        });
        shadowOf(visualizer).triggerDataCapture();
        idle(20);
        List<float[]> lines = draw(v);
        assertTrue(lines.size() > 50);
        // A start at y 48 is the bottom edge, so the renderer was built without its top flag.
        for (float[] l : lines) assertTrue(l[1] == 48f && l[3] < 24f);
    }

    /** Lines drawn in the renderer's colour, argb(200,0,222,255) (no native graphics on Linux Arm). */
    static List<float[]> draw(View v) {
        List<float[]> lines = new ArrayList<>();
        // This Canvas subclass records lines instead of drawing them.
        v.draw(new Canvas() {
            @Override
            public void drawLine(float x0, float y0, float x1, float y1, Paint p) {
                int c = p.getColor();
                // Loose bounds around the renderer's colour keep lines drawn in other paints out
                // of the list.
                if (Color.alpha(c) > 150 && Color.red(c) < 40 && Color.green(c) > 180 && Color.blue(c) > 200) {
                    lines.add(new float[]{x0, y0, x1, y1});
                }
            }
        });
        return lines;
    }

    @Test
    public void opnEquAndOpnPlayerSwitchPanels() throws Exception {
        click(R.id.opn_equ);
        idle(600);
        assertEquals(View.VISIBLE, view(R.id.lay_equ).getVisibility());
        // The hidden panel is INVISIBLE, not GONE.
        assertEquals(View.INVISIBLE, view(R.id.musicplayer).getVisibility());
        click(R.id.opn_player);
        idle(600);
        assertEquals(View.VISIBLE, view(R.id.musicplayer).getVisibility());
        assertEquals(View.INVISIBLE, view(R.id.lay_equ).getVisibility());
    }

    @Test
    public void songListOpensClosesAndQuickScrollMovesIt() throws Exception {
        click(R.id.musiclist);
        idle(600);
        assertEquals(View.VISIBLE, view(R.id.lay_list).getVisibility());
        View qs = view(R.id.quickscroll);
        ListView list = view(R.id.songlist);
        // The list holds three songs: half the strip gives floor(0.5 × 3) = 1, and a height of h -
        // 1 gives floor(3(h - 1)/h) = 2. Four songs would already reach row 2 at half height.
        drag(qs, 10, 1, 10, qs.getHeight() * 0.5f);
        assertEquals(1, list.getSelectedItemPosition());
        drag(qs, 10, qs.getHeight() * 0.5f, 10, qs.getHeight() - 1);
        assertEquals(2, list.getSelectedItemPosition());
        click(R.id.musiclist);
        idle(600);
        assertEquals(View.GONE, view(R.id.lay_list).getVisibility());
    }

    @Test
    public void knobAndBarTouchRules() throws Exception {
        CircularSeekBar bass = view(R.id.circularSeekBarBass);
        // Out-of-range values clamp to 0..40.
        bass.setProgress(99);
        assertEquals(40, bass.getProgress());
        bass.setProgress(-3);
        assertEquals(0, bass.getProgress());
        // 1.08 puts the touch at 420.8, that is 60.8 degrees. That is 280.8 along the arc, past
        // 260 but short of the gap's middle at 310, so it snaps to max.
        turn(bass, 0.5, 1.08);
        assertEquals("gap right of the bottom: max", 40, bass.getProgress());
        // 1.31 puts the touch at 480.6, that is 120.6 degrees. That is 340.6 along the arc, past
        // 310, so it snaps to 0.
        turn(bass, 0.5, 1.31);
        assertEquals("gap left of the bottom: 0", 0, bass.getProgress());
        SeekBar bar = view(R.id.bar4);
        // y 170 lies below the bar, so the touch's scale clamps to 0.
        drag(bar, 20, 50, 20, 170);
        assertEquals("below the bar: 0", 0, bar.getProgress());
    }
}
