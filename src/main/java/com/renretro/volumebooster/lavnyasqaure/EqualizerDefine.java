/*
 * Process-wide holders for the audio effect objects and flags saying which effects are available.
 * Every field is static and starts as null or false, so code must assign or check them before use.
 */
package com.renretro.volumebooster.lavnyasqaure;

import android.media.audiofx.BassBoost;
import android.media.audiofx.Equalizer;
import android.media.audiofx.LoudnessEnhancer;
import android.media.audiofx.PresetReverb;
import android.media.audiofx.Virtualizer;

public class EqualizerDefine {
	 public static Equalizer equalizer=null;
	 public static BassBoost bassBoost=null;
	 public static Virtualizer virtualizer=null;
	 public static LoudnessEnhancer loudnessEnhancer=null;
	 public  static PresetReverb pReverb=null;
	    public static boolean hasEQ=false;
	    public static boolean hasBassBoost=false;
	    public static boolean hasVirtualizer=false;
	    public static boolean hasLoundnessEnhancer=false;
	    public static boolean hasPresetReverb=false;
	    public static boolean hasEnvReverb=false;
}
