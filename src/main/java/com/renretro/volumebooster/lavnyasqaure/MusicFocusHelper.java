/*
 * Holds audio focus for the music stream on behalf of a MusicFocusable. requestFocus and
 * abandonFocus register or drop this object as the AudioManager's focus listener. The system's
 * later focus changes are narrowed to two calls on the focusable: onGainedAudioFocus, or
 * onLostAudioFocus with a flag saying whether playback may simply duck.
 */
package com.renretro.volumebooster.lavnyasqaure;

import android.content.Context;
import android.media.AudioManager;

/**
 * Asks the AudioManager for music focus and passes focus changes on to a MusicFocusable.
 */
public class MusicFocusHelper implements AudioManager.OnAudioFocusChangeListener {
    AudioManager mAM;
    MusicFocusable mFocusable;

    public MusicFocusHelper(Context ctx, MusicFocusable focusable) {
        mAM = (AudioManager) ctx.getSystemService(Context.AUDIO_SERVICE);
        mFocusable = focusable;
    }

    /** True when the focus was granted. */
    public boolean requestFocus() {
        // Asks for lasting gain; any result other than granted, such as failed, gives false.
        return AudioManager.AUDIOFOCUS_REQUEST_GRANTED ==
                mAM.requestAudioFocus(this, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
    }

    /** True when the focus was given up. */
    public boolean abandonFocus() {
        return AudioManager.AUDIOFOCUS_REQUEST_GRANTED == mAM.abandonAudioFocus(this);
    }

    @Override
    public void onAudioFocusChange(int focusChange) {
        switch (focusChange) {
            case AudioManager.AUDIOFOCUS_GAIN:
                mFocusable.onGainedAudioFocus();
                break;
            case AudioManager.AUDIOFOCUS_LOSS:
            // Lasting and transient losses both report no ducking, so the focusable cannot tell
            // them apart.
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                mFocusable.onLostAudioFocus(false);
                break;
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                mFocusable.onLostAudioFocus(true);
                break;
            // Any other focus value is ignored.
            default:
        }
    }
}
