/* Replacement for the ViewfinderView of ZXing's Barcode Scanner client (the app's com.mining.app.zxing copy):
 * laid over the camera preview, it darkens all but a centred square and marks the square with a frame and a
 * red line across its middle. */
package com.mining.app.zxing.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public final class ViewfinderView extends View
{
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public ViewfinderView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public void drawViewfinder()
	{
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas)
	{
		// The square and its red line stay fixed here; ZXing's view takes the frame from the
		// camera and pulses its laser line.
		int width = getWidth();
		int height = getHeight();
		int side = Math.min(width, height) * 3 / 4;
		int left = (width - side) / 2;
		int top = (height - side) / 2;
		paint.setStyle(Paint.Style.FILL);
		paint.setColor(0x60000000);
		canvas.drawRect(0, 0, width, top, paint);
		canvas.drawRect(0, top, left, top + side, paint);
		canvas.drawRect(left + side, top, width, top + side, paint);
		canvas.drawRect(0, top + side, width, height, paint);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
		paint.setColor(Color.WHITE);
		canvas.drawRect(left, top, left + side, top + side, paint);
		paint.setColor(Color.RED);
		canvas.drawLine(left, top + side / 2f, left + side, top + side / 2f, paint);
	}
}
