package com.renretro.volumebooster.lavnyasqaure.circularseekbar;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.renretro.volumebooster.lavnyasqaure.R;

/**
 * A knob-style seek bar. Progress runs from 0 to the layout's app:max over an arc of 260 degrees
 * that starts at the bottom left (140 degrees in canvas angles, clockwise from 3 o'clock) and ends
 * at the bottom right. A touch anywhere on the view sets the progress from its angle around the
 * centre; touches in the gap at the bottom snap to the nearer end.
 */
public class CircularSeekBar extends View {

	private static final float START_ANGLE = 140f;
	private static final float SWEEP_ANGLE = 260f;

	public interface OnCircularSeekBarChangeListener {
		void onProgressChanged(CircularSeekBar seekBar, int progress, boolean fromUser);

		void onStopTrackingTouch(CircularSeekBar seekBar);

		void onStartTrackingTouch(CircularSeekBar seekBar);
	}

	private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF arcRect = new RectF();
	private final int max;
	private int progress;
	private OnCircularSeekBarChangeListener listener;

	public CircularSeekBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CircularSeekBar);
		max = Math.max(0, a.getInt(R.styleable.CircularSeekBar_max, 100));
		a.recycle();

		trackPaint.setStyle(Paint.Style.STROKE);
		trackPaint.setStrokeCap(Paint.Cap.ROUND);
		trackPaint.setColor(Color.argb(90, 255, 255, 255));
		progressPaint.setStyle(Paint.Style.STROKE);
		progressPaint.setStrokeCap(Paint.Cap.ROUND);
		progressPaint.setColor(Color.argb(230, 0, 222, 255));
	}

	public void setOnSeekBarChangeListener(OnCircularSeekBarChangeListener listener) {
		this.listener = listener;
	}

	public int getProgress() {
		return progress;
	}

	/** Sets the progress (kept within 0..max) and always tells the listener, with fromUser false. */
	public void setProgress(int progress) {
		this.progress = Math.max(0, Math.min(max, progress));
		invalidate();
		if (listener != null) {
			listener.onProgressChanged(this, this.progress, false);
		}
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		float stroke = Math.max(2f, Math.min(w, h) / 14f);
		trackPaint.setStrokeWidth(stroke);
		progressPaint.setStrokeWidth(stroke);
		float side = Math.min(w - getPaddingLeft() - getPaddingRight(), h - getPaddingTop() - getPaddingBottom());
		float cx = getPaddingLeft() + (w - getPaddingLeft() - getPaddingRight()) / 2f;
		float cy = getPaddingTop() + (h - getPaddingTop() - getPaddingBottom()) / 2f;
		float radius = Math.max(0f, side / 2f - stroke);
		arcRect.set(cx - radius, cy - radius, cx + radius, cy + radius);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		canvas.drawArc(arcRect, START_ANGLE, SWEEP_ANGLE, false, trackPaint);
		if (max > 0 && progress > 0) {
			canvas.drawArc(arcRect, START_ANGLE, SWEEP_ANGLE * progress / max, false, progressPaint);
		}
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
				trackTouch(event.getX(), event.getY());
				return true;
			case MotionEvent.ACTION_MOVE:
				trackTouch(event.getX(), event.getY());
				return true;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				setPressed(false);
				if (listener != null) {
					listener.onStopTrackingTouch(this);
				}
				return true;
			default:
				return true;
		}
	}

	/** Turns the touch's angle around the centre into progress and reports it as the user's. */
	private void trackTouch(float x, float y) {
		double angle = Math.toDegrees(Math.atan2(y - getHeight() / 2f, x - getWidth() / 2f));
		double along = ((angle - START_ANGLE) % 360 + 360) % 360;
		if (along > SWEEP_ANGLE) {
			// In the gap at the bottom: the nearer end wins.
			along = along < SWEEP_ANGLE + (360 - SWEEP_ANGLE) / 2 ? SWEEP_ANGLE : 0;
		}
		progress = (int) Math.round(along / SWEEP_ANGLE * max);
		invalidate();
		if (listener != null) {
			listener.onProgressChanged(this, progress, true);
		}
	}
}
