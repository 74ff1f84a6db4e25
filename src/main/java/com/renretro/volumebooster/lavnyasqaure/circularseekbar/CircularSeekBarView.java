package com.renretro.volumebooster.lavnyasqaure.circularseekbar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * The knob image under a CircularSeekBar. MainActivity turns it with setRotation and swaps its
 * look with setBackgroundResource; it draws nothing of its own.
 */
public class CircularSeekBarView extends View {

	public CircularSeekBarView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
