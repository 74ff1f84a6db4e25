package com.renretro.volumebooster.lavnyasqaure.visualizer;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.media.MediaPlayer;
import android.media.audiofx.Visualizer;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.renretro.volumebooster.lavnyasqaure.visualizer.renderer.BarGraphRenderer;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows a player's sound: link attaches a Visualizer to the player's audio session, and each FFT
 * capture is drawn by every added renderer over the view's rect. The player's own listeners are
 * left alone, and the Visualizer keeps the device's default capture size.
 */
public class VisualizerView extends View {

	private final List<BarGraphRenderer> renderers = new ArrayList<BarGraphRenderer>();
	private final Rect rect = new Rect();
	private Visualizer visualizer;
	private byte[] fft;

	public VisualizerView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** session 0 stands for the player's own audio session. */
	public void link(MediaPlayer player, int session) {
		releaseVisualizer();
		try {
			visualizer = new Visualizer(session != 0 ? session : player.getAudioSessionId());
			visualizer.setDataCaptureListener(new Visualizer.OnDataCaptureListener() {
				@Override
				public void onWaveFormDataCapture(Visualizer v, byte[] waveform, int samplingRate) {
				}

				@Override
				public void onFftDataCapture(Visualizer v, byte[] data, int samplingRate) {
					fft = data.clone();
					postInvalidate();
				}
			}, Visualizer.getMaxCaptureRate() / 2, false, true);
			visualizer.setEnabled(true);
		} catch (RuntimeException e) {
			// No visualizer for this session (e.g. no RECORD_AUDIO permission): the view stays blank.
			Log.w("VisualizerView", "Visualizer unavailable: " + e);
			releaseVisualizer();
		}
	}

	public void addRenderer(BarGraphRenderer renderer) {
		if (renderer != null) {
			renderers.add(renderer);
		}
	}

	public void clearRenderers() {
		renderers.clear();
		postInvalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (fft == null) {
			return;
		}
		rect.set(0, 0, getWidth(), getHeight());
		for (BarGraphRenderer renderer : renderers) {
			renderer.render(canvas, fft, rect);
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		releaseVisualizer();
		super.onDetachedFromWindow();
	}

	private void releaseVisualizer() {
		if (visualizer != null) {
			visualizer.release();
			visualizer = null;
		}
	}
}
