package com.renretro.volumebooster.lavnyasqaure;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

/**
 * A narrow strip beside the song list. Dragging on it scrolls the list to the same proportion of
 * its rows and shows, at the finger, the leading letters of that row's title; the indicator goes
 * on release.
 */
public class QuickScroll extends View {

	private final Paint boxPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF box = new RectF();
	private float textSize;
	private int fixedSize = 1;
	private ListView list;
	private SongList adapter;
	private String indicator;
	private float touchY;

	public QuickScroll(Context context, AttributeSet attrs) {
		super(context, attrs);
		boxPaint.setColor(Color.argb(200, 0, 0, 0));
		textPaint.setColor(Color.WHITE);
		textPaint.setTextAlign(Paint.Align.CENTER);
		textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 32, getResources().getDisplayMetrics());
	}

	/** Joins the strip to the list and its adapter. type and style are accepted and not used. */
	public void init(int type, ListView list, SongList adapter, int style) {
		this.list = list;
		this.adapter = adapter;
	}

	/** How many leading characters of the title the indicator shows. */
	public void setFixedSize(int size) {
		fixedSize = size;
	}

	public void setTextSize(int unit, float size) {
		textSize = TypedValue.applyDimension(unit, size, getResources().getDisplayMetrics());
		postInvalidate();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (list == null || adapter == null || adapter.getCount() == 0 || getHeight() == 0) {
			return false;
		}
		switch (event.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				if (getParent() != null) {
					getParent().requestDisallowInterceptTouchEvent(true);
				}
				// fall through
			case MotionEvent.ACTION_MOVE:
				touchY = Math.max(0f, Math.min(getHeight(), event.getY()));
				int count = adapter.getCount();
				int position = Math.min(count - 1, (int) (touchY / getHeight() * count));
				list.setSelection(position);
				indicator = adapter.getIndicatorForPosition(position, fixedSize);
				invalidate();
				return true;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				indicator = null;
				invalidate();
				return true;
			default:
				return true;
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (indicator == null || indicator.length() == 0) {
			return;
		}
		// The box is as big as the text asks for, but no wider than the strip.
		float side = Math.min(textSize * 1.5f, getWidth());
		textPaint.setTextSize(side / 1.5f);
		float top = Math.max(0f, Math.min(getHeight() - side, touchY - side / 2f));
		float left = (getWidth() - side) / 2f;
		box.set(left, top, left + side, top + side);
		canvas.drawRoundRect(box, side / 5f, side / 5f, boxPaint);
		float baseline = box.centerY() - (textPaint.ascent() + textPaint.descent()) / 2f;
		canvas.drawText(indicator, box.centerX(), baseline, textPaint);
	}
}
