/*
 * Robolectric tests that send a POST through RequestHelper to the TestBackend and parse the reply
 * with ResponseBundleParser. post() makes a Handler on the main looper that keeps a copy of each
 * Message it gets. It then polls up to 500 times every 20 ms (10 s in all), idling the main looper
 * so the posted reply is delivered. Finally it checks that what and arg1 carry back the 0 and 1 it
 * passed, and decodes obj, the raw body bytes, into a String.
 */
package com.fenreza.winehelper.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.fenreza.winehelper.TestBackend;
import com.fenreza.winehelper.entry.AppConstants;
import com.fenreza.winehelper.entry.RecommendData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The app's request path (RequestHelper → RequestManager → HttpTool) against the backend replacement. */
@RunWith(RobolectricTestRunner.class)
public class BackendRequestTest {

	private final List<Message> replies = new ArrayList<Message>();

	/** Posts as the screens do (what 0, flag 1) and returns the body the Handler got. */
	private String post(String url, Map<String, String> params) throws InterruptedException {
		TestBackend.start();
		Handler handler = new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				// The Looper recycles a Message after handleMessage returns, so a copy is kept
				// instead of the original.
				replies.add(Message.obtain(msg));
			}
		};
		RequestHelper.postRequest(RuntimeEnvironment.getApplication(), url, params, handler, 0, 1);
		for (int i = 0; i < 500 && replies.isEmpty(); i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertEquals(0, replies.get(0).what);
		assertEquals(1, replies.get(0).arg1);
		// The body bytes are decoded with the platform's default charset.
		return new String((byte[]) replies.get(0).obj);
	}

	@Test
	public void recommendPageTwoIsParsed() throws Exception {
		Map<String, String> params = new HashMap<String, String>();
		params.put("pagenum", "2");
		Bundle page = ResponseBundleParser.parseRecommends(post(AppConstants.recommendUrl, params));
		assertEquals("000", page.getString("resultcode"));
		// Page 2 of a three-page list: parseRecommends takes totalpage from the reply.
		assertEquals(3, page.getInt("totalPage"));
		ArrayList<RecommendData> wines = page.getParcelableArrayList("data");
		assertEquals(5, wines.size());
		assertEquals(6, wines.get(0).getJoinId());
		// Each wine's url is recommendMobileUrl followed by its join id, here 6.
		assertEquals(AppConstants.recommendMobileUrl + "6", wines.get(0).getUrl());
	}

	@Test
	public void countryWithoutChateauxGives903() throws Exception {
		Map<String, String> params = new HashMap<String, String>();
		params.put("pagenum", "1");
		params.put("country", "Greece");
		params.put("area", null);
		Bundle none = ResponseBundleParser.parseChateaux(post(AppConstants.chateauListUrl, params));
		assertEquals("903", none.getString("resultcode"));
		// With result code 903, the Bundle keeps the code but has no data list.
		assertNull(none.getParcelableArrayList("data"));
	}
}
