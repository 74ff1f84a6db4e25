package com.renretro.volumebooster.lavnyasqaure;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.SeekBar;

/**
 * A SeekBar drawn and touched upright, with 0 at the bottom. The bar is laid out as a SeekBar
 * with width and height swapped and its canvas turned by -90 degrees.
 *
 * The listener hears touches as on a SeekBar: onStartTrackingTouch on down, onProgressChanged
 * with fromUser true while the finger moves, onStopTrackingTouch on up. Progress set from code
 * does not reach the listener. A disabled bar takes no touch.
 */
public class VerticalSeekBar extends SeekBar {

	private OnSeekBarChangeListener listener;

	public VerticalSeekBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void setOnSeekBarChangeListener(OnSeekBarChangeListener listener) {
		this.listener = listener;
	}

	@Override
	protected synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(heightMeasureSpec, widthMeasureSpec);
		setMeasuredDimension(getMeasuredHeight(), getMeasuredWidth());
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(h, w, oldh, oldw);
	}

	@Override
	protected synchronized void onDraw(Canvas canvas) {
		canvas.rotate(-90);
		canvas.translate(-getHeight(), 0);
		super.onDraw(canvas);
	}

	/** Moves the thumb to the current progress, e.g. after setProgress from code. */
	public void updateThumb() {
		onSizeChanged(getWidth(), getHeight(), 0, 0);
		invalidate();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!isEnabled()) {
			return false;
		}
		switch (event.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				if (getParent() != null) {
					getParent().requestDisallowInterceptTouchEvent(true);
				}
				setPressed(true);
				if (listener != null) {
					listener.onStartTrackingTouch(this);
				}
				trackTouch(event.getY());
				break;
			case MotionEvent.ACTION_MOVE:
				trackTouch(event.getY());
				break;
			case MotionEvent.ACTION_UP:
				trackTouch(event.getY());
				setPressed(false);
				if (listener != null) {
					listener.onStopTrackingTouch(this);
				}
				break;
			case MotionEvent.ACTION_CANCEL:
				setPressed(false);
				if (listener != null) {
					listener.onStopTrackingTouch(this);
				}
				break;
			default:
				break;
		}
		return true;
	}

	/** The bar's left padding lies at the bottom once turned, its right padding at the top. */
	private void trackTouch(float y) {
		int available = getHeight() - getPaddingLeft() - getPaddingRight();
		float scale = available > 0 ? (getHeight() - getPaddingLeft() - y) / available : 0f;
		scale = Math.max(0f, Math.min(1f, scale));
		setProgress(Math.round(scale * getMax()));
		updateThumb();
		if (listener != null) {
			listener.onProgressChanged(this, getProgress(), true);
		}
	}
}
