/* Replacement for the CaptureActivityHandler of ZXing's Barcode Scanner client (the app's com.mining.app.zxing
 * copy, named CaptureHandler there), written from CaptureActivity's calls: starts the camera preview, decodes
 * preview frames with ZXing's MultiFormatReader on a worker thread, and hands the first Result to the
 * activity's handleDecode(Result, Bitmap) on the main thread. */
package com.mining.app.zxing.decoding;

import android.hardware.Camera;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.LuminanceSource;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.fenreza.winehelper.CaptureActivity;
import com.mining.app.zxing.camera.CameraManager;

import java.util.Hashtable;
import java.util.Vector;

public final class CaptureHandler extends Handler
{
	private static final int DECODED = 1;
	private static final int NOT_FOUND = 2;

	private final CaptureActivity activity;
	private final MultiFormatReader reader = new MultiFormatReader();
	private final HandlerThread decodeThread = new HandlerThread("decode");
	private final Handler decodeHandler;
	private boolean running = true;

	private final Camera.PreviewCallback previewCallback = new Camera.PreviewCallback()
	{
		@Override
		public void onPreviewFrame(final byte[] data, Camera camera)
		{
			final Camera.Size size = camera.getParameters().getPreviewSize();
			decodeHandler.post(new Runnable()
			{
				@Override
				public void run()
				{
					decodeFrame(data, size.width, size.height);
				}
			});
		}
	};

	/**
	 * @param decodeFormats the formats to look for; null or empty looks for every format
	 * @param characterSet the character set of the codes' text, or null
	 */
	public CaptureHandler(CaptureActivity activity, Vector<BarcodeFormat> decodeFormats, String characterSet)
	{
		super(Looper.getMainLooper());
		this.activity = activity;
		Hashtable<DecodeHintType, Object> hints = new Hashtable<DecodeHintType, Object>();
		if (decodeFormats != null && !decodeFormats.isEmpty())
		{
			hints.put(DecodeHintType.POSSIBLE_FORMATS, decodeFormats);
		}
		if (characterSet != null)
		{
			hints.put(DecodeHintType.CHARACTER_SET, characterSet);
		}
		reader.setHints(hints);
		decodeThread.start();
		decodeHandler = new Handler(decodeThread.getLooper());
		CameraManager.get().startPreview();
		restartDecode();
	}

	/** Asks the camera for the next preview frame to decode. */
	public void restartDecode()
	{
		activity.drawViewfinder();
		CameraManager.get().requestPreviewFrame(previewCallback);
	}

	/** Stops the preview and the worker; results still on their way are dropped. */
	public void quit()
	{
		// This returns without waiting for the worker; ZXing's quitSynchronously joins the decode
		// thread. A decode still running finishes, and the running flag drops its message.
		running = false;
		CameraManager.get().stopPreview();
		decodeThread.quit();
		removeMessages(DECODED);
		removeMessages(NOT_FOUND);
	}

	@Override
	public void handleMessage(Message message)
	{
		if (!running)
		{
			return;
		}
		if (message.what != DECODED)
		{
			restartDecode();
			return;
		}
		// The bitmap passed is always null; ZXing's handler passes a thumbnail of the decoded
		// frame.
		activity.handleDecode((Result) message.obj, null);
	}

	/** Runs on the worker: decodes the frame's Y plane as it lies, then turned a quarter. */
	private void decodeFrame(byte[] data, int width, int height)
	{
		Result result = decode(new PlanarYUVLuminanceSource(data, width, height, 0, 0, width, height, false));
		if (result == null)
		{
			// On a portrait screen the sensor lies sideways: a bar code held across the screen runs
			// down the frame's columns.
			byte[] turned = new byte[width * height];
			for (int y = 0; y < height; y++)
			{
				for (int x = 0; x < width; x++)
				{
					turned[x * height + height - 1 - y] = data[y * width + x];
				}
			}
			result = decode(new PlanarYUVLuminanceSource(turned, height, width, 0, 0, height, width, false));
		}
		obtainMessage(result == null ? NOT_FOUND : DECODED, result).sendToTarget();
	}

	private Result decode(LuminanceSource source)
	{
		try
		{
			return reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
		}
		catch (ReaderException e)
		{
			return null;
		}
		finally
		{
			reader.reset();
		}
	}
}
