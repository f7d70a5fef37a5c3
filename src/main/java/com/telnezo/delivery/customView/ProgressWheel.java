/*
 * Draws a faint full ring and, over it, a coloured arc starting at 12 o'clock whose sweep in
 * degrees equals progress.
 */
package com.telnezo.delivery.customView;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.telnezo.deliver.R;

/**
 * 抢单倒计时圆环: startSpinning()从0开始, 每次advance()前进1度, 360度为一圈
 */
public class ProgressWheel extends View {

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF bounds = new RectF();
	/**
	 * Volatile so that a value written by advance on another thread is seen by onDraw on the UI
	 * thread.
	 */
	private volatile int progress;

	public ProgressWheel(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setStyle(Paint.Style.STROKE);
	}

	/**
	 * Uses invalidate, so unlike advance it must be called on the UI thread.
	 */
	public void startSpinning() {
		progress = 0;
		invalidate();
	}

	/**
	 * 可在非UI线程调用
	 */
	public void advance() {
		progress = Math.min(progress + 1, 360);
		postInvalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// The stroke is a twelfth of the shorter side, and the oval is inset by that amount. For
		// example, a 120x120 view gives a stroke of 10 and an oval from 10 to 110.
		float stroke = Math.min(getWidth(), getHeight()) / 12f;
		paint.setStrokeWidth(stroke);
		bounds.set(stroke, stroke, getWidth() - stroke, getHeight() - stroke);
		paint.setColor(0x22000000);
		canvas.drawArc(bounds, 0, 360, false, paint);
		paint.setColor(getResources().getColor(R.color.colormina));
		canvas.drawArc(bounds, -90, progress, false, paint);
	}
}
