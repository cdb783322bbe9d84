/*
 * Runs one HTTP request on its own thread and reports the outcome to a Handler as a Message whose
 * arg1 is the caller's request tag. RequestManager builds and starts it. run calls
 * HttpTool.request with type 2 (form POST), then sends one of three messages: successWhat with the
 * response bytes in obj, -2 when no bytes came back, or -3 when any exception is thrown.
 */
package com.fenreza.winehelper.utils;

import android.os.Handler;
import android.os.Message;

import java.util.Map;

final class HttpRequestThread extends Thread {
	private final Handler handler;
	final RequestManager owner;
	private final Map params;
	private final String url;
	private  final int successWhat;
	private  final int requestType; //http处理方法类型， requestType 1 为sendGet;2为sendPost;3上传图片接口;
	private byte[] response = null;
	private final int requestTag;//网络请求接口类型，便于区分不同的interface,对应不同的不同的接口

	HttpRequestThread(final RequestManager requestmanager,final String url, final Map pram,
			final Handler handler,final int requestTag,final int successWhat) {
		this.owner = requestmanager;
		this.url = url;
		this.params = pram;
		this.requestType=2;//默认采用post
		this.handler = handler;
		this.requestTag= requestTag;
		this.successWhat=successWhat;
	}
	@Override
	public final void run() {
		// Priority 9 is lower than the default of 0, so the request yields to the UI thread.
		android.os.Process.setThreadPriority(9);
		Message mes;
		try {
			owner.logger.i("url--->"+url);
			response = HttpTool.request(url, params, requestType);
			// HttpTool.request returns null for a status other than 200 or for a missing entity,
			// and both cases are reported as -2.
			if (response == null) {
				mes = handler.obtainMessage();
				mes.what = -2; // 读取数据错误
				mes.arg1=requestTag;
				handler.sendMessage(mes);
				owner.logger.i("handler .  send  -2");
			} else {
				mes = handler.obtainMessage();
				mes.obj = response;
				mes.what = successWhat;
				mes.arg1=requestTag;
				handler.sendMessage(mes);
				owner.logger.i("handler .  send  "+successWhat);
			}
		} catch (Exception e) {
			e.printStackTrace();
			mes = handler.obtainMessage();
			mes.what = -3; // 未知异常
			mes.arg1=requestTag;
			handler.sendMessage(mes);
		}
	}


}
