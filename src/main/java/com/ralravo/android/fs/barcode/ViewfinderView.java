/*
 * Draws a fixed overlay sized from the view's own dimensions; it keeps no state besides a reused
 * Paint.
 */
package com.ralravo.android.fs.barcode;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Drawn over the camera preview: dims the edges and frames the middle, where the barcode should be held.
 */
public class ViewfinderView extends View
{
	private final Paint paint = new Paint();

	public ViewfinderView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	@Override
	protected void onDraw(Canvas canvas)
	{
		int width = getWidth();
		int height = getHeight();
		// The frame is a centred square five eighths of the shorter side: on a 1080 by 1920 view,
		// side is 675, left 202 and top 622.
		int side = Math.min(width, height) * 5 / 8;
		int left = (width - side) / 2;
		int top = (height - side) / 2;
		paint.setStyle(Paint.Style.FILL);
		paint.setColor(0x60000000);
		// Four rectangles cover everything outside the square: full-width bands above and below
		// it, and strips to its left and right.
		canvas.drawRect(0, 0, width, top, paint);
		canvas.drawRect(0, top, left, top + side, paint);
		canvas.drawRect(left + side, top, width, top + side, paint);
		canvas.drawRect(0, top + side, width, height, paint);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(4);
		paint.setColor(Color.WHITE);
		canvas.drawRect(left, top, left + side, top + side, paint);
	}
}
