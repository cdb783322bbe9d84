/* Replacement for the BitmapLuminanceSource of the app's com.mining.app.zxing copy: a ZXing LuminanceSource
 * over the pixels of a Bitmap, for decoding a picture taken from the gallery. */
package com.mining.app.zxing.decoding;

import android.graphics.Bitmap;

import com.google.zxing.LuminanceSource;

public final class BitmapLuminanceSource extends LuminanceSource
{
	private final byte[] luminances;

	public BitmapLuminanceSource(Bitmap bitmap)
	{
		super(bitmap.getWidth(), bitmap.getHeight());
		int[] pixels = new int[getWidth() * getHeight()];
		bitmap.getPixels(pixels, 0, getWidth(), 0, 0, getWidth(), getHeight());
		luminances = new byte[pixels.length];
		for (int i = 0; i < pixels.length; i++)
		{
			int p = pixels[i];
			// Green counts twice, as in ZXing's own RGB source.
			luminances[i] = (byte) ((((p >> 16) & 0xFF) + 2 * ((p >> 8) & 0xFF) + (p & 0xFF)) / 4);
		}
	}

	@Override
	public byte[] getRow(int y, byte[] row)
	{
		if (row == null || row.length < getWidth())
		{
			row = new byte[getWidth()];
		}
		// A row outside 0 to height-1 fails here with an index exception, whereas ZXing's sources
		// throw IllegalArgumentException.
		System.arraycopy(luminances, y * getWidth(), row, 0, getWidth());
		return row;
	}

	@Override
	public byte[] getMatrix()
	{
		return luminances;
	}
}
