/*
 * A lazily created singleton through which screens send background POST requests. It checks
 * connectivity and then either sends -1 to the handler at once or starts an HttpRequestThread,
 * which posts its own result later. Those threads write to the logger held here.
 */
package com.fenreza.winehelper.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import java.util.Map;

public final class RequestManager {
	Logger logger = new Logger();
	private static RequestManager instance = null;

	private RequestManager() {
	}

	public static RequestManager getInstance() {
		if (instance == null) {
			instance = new RequestManager();
		}
		return instance;
	}

	/**
	 * 方法    sendRequest，以POST方式在后台线程中请求
	 * @param context
	 * @param url
	 * @param pram
	 * @param handler
	 * @param successWhat  请求成功时发送的消息的what
	 * @param requestTag  //网络请求接口类型，便于区分不同的interface,对应不同的不同的接口
	 * @return void
	 *
	 */
	public final void sendRequest(final Context context, final String url, final Map<String, String> pram,
			final Handler handler,final int successWhat,final int requestTag) {
		// The -1 message is sent on the caller's thread before any request is made, with arg1 set
		// to requestTag, just as the thread's result messages are.
		if (!NetworkUtils.isNetworkAvailable(context)) {
			Message mes = handler.obtainMessage();
			mes.what = -1;
			mes.arg1=requestTag; // 接口类型  为不同接口的类型，比如用户登录，获取亲友信息等
			handler.sendMessage(mes);
		} else {
			// The constructor takes requestTag before successWhat, which is the reverse of this
			// method's parameter order.
			HttpRequestThread postRequest = new HttpRequestThread(this, url,pram, handler,requestTag,successWhat);
			postRequest.start();
		}
	}

}
