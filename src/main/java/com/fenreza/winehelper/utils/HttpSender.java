package com.fenreza.winehelper.utils;

import com.b.a.a.a_2;
import com.b.a.a.e;

public final class HttpSender {
	
	/**
	 * One static client serves every send call.
	 */
	private static a_2 client=new a_2();
	
	public static void send(String url, e listener){
		client.a(url, listener);
	}

}
