/* Replacement for the CameraManager of ZXing's Barcode Scanner client (the app's com.mining.app.zxing copy),
 * written from CaptureActivity's calls: one back camera over android.hardware.Camera, shown on the capture
 * screen's SurfaceHolder, handing preview frames to the decoder (CaptureHandler). */
package com.mining.app.zxing.camera;

import android.content.Context;
import android.content.res.Configuration;
import android.hardware.Camera;
import android.view.SurfaceHolder;

import java.io.IOException;

public final class CameraManager
{
	private static CameraManager cameraManager;

	private final Context context;
	private Camera camera;
	private boolean previewing;

	private CameraManager(Context context)
	{
		this.context = context;
	}

	public static void init(Context context)
	{
		if (cameraManager == null)
		{
			cameraManager = new CameraManager(context);
		}
	}

	public static CameraManager get()
	{
		return cameraManager;
	}

	/** Opens the camera onto the holder's surface; does nothing when it is already open. */
	public void openDriver(SurfaceHolder holder) throws IOException
	{
		if (camera != null)
		{
			return;
		}
		camera = Camera.open();
		if (camera == null)
		{
			throw new IOException("no back-facing camera");
		}
		camera.setPreviewDisplay(holder);
		// The sensor is landscape; a portrait screen shows the preview turned upright.
		if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT)
		{
			camera.setDisplayOrientation(90);
		}
		Camera.Parameters parameters = camera.getParameters();
		if (parameters.getSupportedFocusModes() != null
				&& parameters.getSupportedFocusModes().contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE))
		{
			parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
			camera.setParameters(parameters);
		}
	}

	public void closeDriver()
	{
		if (camera != null)
		{
			stopPreview();
			camera.release();
			camera = null;
		}
	}

	public void startPreview()
	{
		if (camera != null && !previewing)
		{
			camera.startPreview();
			previewing = true;
		}
	}

	public void stopPreview()
	{
		if (camera != null && previewing)
		{
			camera.setPreviewCallback(null);
			camera.stopPreview();
			previewing = false;
		}
	}

	/** Hands the next preview frame to the callback. */
	public void requestPreviewFrame(Camera.PreviewCallback callback)
	{
		if (camera != null && previewing)
		{
			camera.setOneShotPreviewCallback(callback);
		}
	}
}
