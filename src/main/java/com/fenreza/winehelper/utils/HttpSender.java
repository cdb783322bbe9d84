/*
 * Sends asynchronous GET requests through one shared static AsyncHttpClient, and the listener
 * receives the response callbacks.
 */
package com.fenreza.winehelper.utils;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;

public final class HttpSender {
	
	private static AsyncHttpClient client=new AsyncHttpClient();
	
	public static void send(String url, AsyncHttpResponseHandler listener){
		client.get(url, listener);
	}

}
