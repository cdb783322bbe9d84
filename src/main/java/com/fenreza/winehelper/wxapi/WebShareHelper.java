/*
 * Sends a webpage share through IWXAPI with a title, a description and a thumbnail. The thumbnail
 * is either a downloaded image scaled to a fixed size or a bundled drawable. downloadBitmap and
 * readStream fetch the image over HTTP and block the calling thread until the whole body has been
 * read.
 */
package com.fenreza.winehelper.wxapi;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.fenreza.winehelper.R;
import com.fenreza.winehelper.utils.LogUtils;
import com.fenreza.winehelper.utils.StringUtils;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public final class WebShareHelper {

	private IWXAPI api = null;
	private Activity activity = null;

	public WebShareHelper(Activity activity, IWXAPI api) {
		this.activity = activity;
		this.api = api;
	}

	/**
	 * createScaledBitmap stretches the image to exactly these sizes and ignores its aspect ratio,
	 * so a 400x400 image becomes 120x90.
	 */
	private final int thumbWidth = 120;
	private final int thumbHeight = 90;

	/**
	 * 分享网页
	 * */
	public final void shareWebpage(int scene, String title, String description,
			String imageUrl, String webUrl) {
		try {
			WXWebpageObject webpage = new WXWebpageObject();
			webpage.webpageUrl = webUrl;
			WXMediaMessage message = new WXMediaMessage(webpage);
			message.title = title;
			message.description = description;

			LogUtils.log(imageUrl);

			Bitmap thumb;
			// A null or empty imageUrl, or an image that fails to download or decode, falls back
			// to the bundled ic_head drawable, which is used unscaled.
			Bitmap bitmap = StringUtils.isEmpty(imageUrl) ? null : downloadBitmap(imageUrl);
			if (bitmap == null) {
				thumb = BitmapFactory.decodeResource(this.activity
						.getResources(), R.drawable.ic_head);
			} else {
				thumb = Bitmap.createScaledBitmap(bitmap, thumbWidth, thumbHeight,
						true);
				// The full-size download is recycled once the scaled copy exists, which frees its
				// pixel memory early.
				bitmap.recycle();
			}

			message.setThumbImage(thumb);
			SendMessageToWX.Req req = new SendMessageToWX.Req();
			// The transaction tag is "web" plus the current milliseconds, so each request gets a
			// time-based id.
			req.transaction = "web" + System.currentTimeMillis();
			req.message = message;
			req.scene = scene;
			this.api.sendReq(req);
		} catch (Exception e) {
			e.printStackTrace();
			throw new RuntimeException(e);
		}
	}

	/**
	 * Returns null when the URL is malformed or the connection or read fails. decodeByteArray also
	 * returns null if the bytes are not a decodable image.
	 */
	public static Bitmap downloadBitmap(String url) {
		final HttpURLConnection conn;
		try {
			conn = (HttpURLConnection) new URL(url).openConnection();
			conn.connect();
			InputStream is = conn.getInputStream();
			byte[] b = readStream(is);
			Bitmap bitmap = BitmapFactory.decodeByteArray(b, 0, b.length);
			is.close();
			conn.disconnect();
			return bitmap;
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Reads 1024-byte chunks until read returns -1 and keeps the whole body in memory. For
	 * example, a 2500-byte body is read as 1024, 1024 and 452 bytes.
	 */
	private static byte[] readStream(InputStream inStream) throws IOException {
		ByteArrayOutputStream outSteam = new ByteArrayOutputStream();
		byte[] buffer = new byte[1024];
		int len = -1;
		while ((len = inStream.read(buffer, 0, buffer.length)) != -1) {
			outSteam.write(buffer, 0, len);
			outSteam.flush();
		}
		byte[] data = outSteam.toByteArray();
		return data;
	}
}
