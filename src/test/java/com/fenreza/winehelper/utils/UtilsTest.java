/*
 * Robolectric tests for four helpers. They cover the single digest parameter that
 * RequestHelper.buildParams sends, the email and mobile-number checks of ContactValidator, and the
 * way WeiboUtils.parseUrl handles query and fragment pairs. They also check that DeviceInfo's id
 * falls back to one stable value when the phone permission is denied.
 */
package com.fenreza.winehelper.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Bundle;
import android.telephony.TelephonyManager;

import com.fenreza.winehelper.entry.DeviceInfo;
import com.sina.weibo.sdk.util.WeiboUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class UtilsTest {

	private final Context context = RuntimeEnvironment.getApplication();

	/**
	 * The digest covers key, iv and time as name=value pairs joined by "&&". In this source the
	 * names and the key and iv are empty, so the three parameters share the name "" and the digest,
	 * put last, is what is sent.
	 */
	@Test
	public void buildParamsSendsDigestOfKeyIvAndTime() {
		SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
		String before = format.format(new Date());
		Map<String, String> params = RequestHelper.buildParams(context, false);
		// The two timestamps bracket the moment buildParams reads the clock. If a second passes
		// between them (say …59 then …00), the digest must match one of the two.
		String after = format.format(new Date());

		assertEquals(1, params.size());
		String digest = params.get("");
		assertTrue(digest, Arrays.asList(HashUtils.hash("=&&=&&=" + before), HashUtils.hash("=&&=&&=" + after))
				.contains(digest));
	}

	@Test
	public void contactMustBeEmailOrMobileNumber() {
		assertTrue(ContactValidator.isEmail("wine.fan@example.com"));
		// An address with no dot after the @ is rejected, as is a bare number.
		assertFalse(ContactValidator.isEmail("wine@example"));
		assertFalse(ContactValidator.isEmail("13800138000"));
		assertTrue(ContactValidator.isPhone("13800138000"));
		// Ten digits is rejected, as is an 11-digit number that starts with 2.
		assertFalse(ContactValidator.isPhone("1380013800"));
		assertFalse(ContactValidator.isPhone("23800138000"));
		assertFalse(ContactValidator.isPhone("wine.fan@example.com"));
	}

	@Test
	public void weiboParseUrlGivesAnEmptyValueToAKeyWithout() {
		// The result is traced as: a gives "1"; b, with nothing after "=", gives an empty string;
		// c, from the fragment with no "=", also gives an empty string; and d is URL-decoded from
		// %20 to a space, which gives "1|||x y".
		Bundle b = WeiboUtils.parseUrl("http://h/p?a=1&b=#c&d=x%20y");
		assertEquals("1|||x y", b.getString("a") + "|" + b.getString("b") + "|" + b.getString("c") + "|" + b.getString("d"));
	}

	/** Without the right to read the phone, and with no serial here, the id falls back to one UUID. */
	@Test
	public void deviceIdFallsBackWithoutThePhoneRightAndStaysTheSame() {
		// The Robolectric shadow denies READ_PHONE_STATE, so DeviceInfo can't read the phone's own
		// id.
		shadowOf(context.getSystemService(TelephonyManager.class)).setReadPhoneStatePermission(false);
		String id = new DeviceInfo(context).getUniqueDeviceId();
		assertNotNull(id);
		// A new DeviceInfo gives the same id, so the fallback is not a new random UUID for each
		// instance.
		assertEquals(id, new DeviceInfo(context).getUniqueDeviceId());
	}
}
