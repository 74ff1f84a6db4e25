package com.renretro.volumebooster.lavnyasqaure.visualizer.renderer;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

/**
 * Draws FFT data as a bar graph: one bar for every `divisions` bins, its height from the log of
 * that bin's magnitude, growing from the bottom edge of the rect (or from the top when top is set).
 */
public class BarGraphRenderer {

	/** The largest magnitude an FFT bin of signed bytes can have: hypot(128, 128). */
	private static final double MAX_MAGNITUDE = Math.hypot(128, 128);

	private final int divisions;
	private final Paint paint;
	private final boolean top;

	public BarGraphRenderer(int divisions, Paint paint, boolean top) {
		this.divisions = Math.max(1, divisions);
		this.paint = paint;
		this.top = top;
	}

	/** fft holds bin k as fft[2k] (real) and fft[2k + 1] (imaginary), as a Visualizer gives it. */
	public void render(Canvas canvas, byte[] fft, Rect rect) {
		int bars = fft.length / 2 / divisions;
		if (bars == 0) {
			return;
		}
		float barWidth = rect.width() / (float) bars;
		for (int i = 0; i < bars; i++) {
			int k = i * divisions;
			double magnitude = Math.hypot(fft[2 * k], fft[2 * k + 1]);
			float height = (float) (rect.height() * Math.log1p(magnitude) / Math.log1p(MAX_MAGNITUDE));
			height = Math.min(height, rect.height());
			float x = rect.left + barWidth * i + barWidth / 2f;
			if (top) {
				canvas.drawLine(x, rect.top, x, rect.top + height, paint);
			} else {
				canvas.drawLine(x, rect.bottom, x, rect.bottom - height, paint);
			}
		}
	}
}
