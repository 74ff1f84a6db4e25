package com.renretro.volumebooster.lavnyasqaure;

/**
 * Callbacks for when audio focus is gained or lost, with canDuck passed on loss.
 */
public interface MusicFocusable {
    public void onGainedAudioFocus();

    void onLostAudioFocus(boolean canDuck);
}
