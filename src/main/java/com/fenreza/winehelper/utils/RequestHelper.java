/*
 * Builds the signed parameter map that goes with each server request and passes it to
 * RequestManager. buildParams adds a timestamp entry, a hash digest of a fixed key/value string
 * that includes that timestamp and, when asked, the session token, and finally the token itself.
 * sendRequest lays the caller's own parameters over that base map before forwarding it.
 * postRequest always signs with the token. postDeviceInfo sends device and build fields to the
 * client URL without it.
 */
package com.fenreza.winehelper.utils;

import android.content.Context;
import android.os.Build;
import android.os.Handler;

import com.fenreza.winehelper.entry.AppConstants;
import com.fenreza.winehelper.entry.DeviceInfo;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * @ClassName: RequestHelper
 * @Description: 服务器请求类
 */
public final class RequestHelper {

	// Session信息类
	private static PreferenceStore sessionInfo = null;

	/**
	 * Keys come from AppConstants char arrays: toText reads an array forward, and toTextWithOrder
	 * with -1 reads it back to front. The timestamp is a 14-digit local time string running from
	 * year to seconds.
	 */
	public static Map<String, String> buildParams(Context context,
			Boolean isWithToken) {
		Map<String, String> params = new HashMap<String, String>();

		// 时间戳
		String time = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());

		// 用户TokenID
		sessionInfo = PreferenceStore.getInstance(context);
		// The token is read on every call but is used only when isWithToken is true.
		String tokenId = PreferenceStore.getTokenId();

		// 获得Salt及摘要Key
		String saltKey = StringUtils.toText(AppConstants.saltBytes);
		// The timestamp stored here is the same value appended to the digest input below, so the
		// map entry and the hashed text always match.
		params.put(saltKey, time);
		String hashKey = StringUtils.toTextWithOrder(AppConstants.tailBytes, -1);

		// 用于生成哈希摘要的原始数据
		StringBuilder hashBuilder = new StringBuilder();
		// The digest input takes the form k1=v1&&k2=v2&&k3=time, with &&k4=token added when
		// signing with the token.
		hashBuilder.append(StringUtils.toTextWithOrder(AppConstants.keyBytes, -1) + "=");
		hashBuilder.append(AppConstants.encryptKey + "&&");
		hashBuilder.append(StringUtils.toTextWithOrder(AppConstants.ivBytes, -1) + "=");
		hashBuilder.append(AppConstants.ivString + "&&");
		hashBuilder.append(StringUtils.toText(AppConstants.saltBytes) + "=");
		hashBuilder.append(time);
		// isWithToken is a boxed Boolean, so passing null throws NullPointerException when it is
		// unboxed here.
		if (isWithToken) {
			hashBuilder.append("&&" + StringUtils.toText(AppConstants.padBytes) + "=");
			hashBuilder.append(tokenId);
		}

		// 生成哈希摘要
		String hashPlainStr = hashBuilder.toString();
		String hashEncryptStr = HashUtils.hash(hashPlainStr);
		// The digest is stored under a key that is also read back to front from its array.
		params.put(hashKey, hashEncryptStr);

		if (isWithToken) {
			String tokenKey = StringUtils.toText(AppConstants.padBytes);
			params.put(tokenKey, tokenId);
		}
		return params;
	}

	private static void sendRequest(Context context, String url, Map<String, String> params,
			Handler handler, int msg, int errorFlag, Boolean isWithToken) {
		// Caller entries are copied over the built ones, so a caller key equal to a signing key
		// replaces it. params must not be null.
		Map<String, String> paramsAll = buildParams(context, isWithToken);

		for (Map.Entry<String, String> entry : params.entrySet()) {
			paramsAll.put(entry.getKey(), entry.getValue());
		}

		RequestManager.getInstance().sendRequest(context, url, paramsAll, handler,
				msg, errorFlag);
	}

	public static void postRequest(Context context, String url, Map<String, String> params,
			Handler handler, int msg, int errorFlag) {
		// Every postRequest call is signed with the token.
		sendRequest(context, url, params, handler, msg, errorFlag, true);
	}

	public static void postDeviceInfo(Context context, Handler handler) {
		Map<String, String> params = new HashMap<String, String>();
		DeviceInfo deviceInfo = new DeviceInfo(context);
		// 设备信息
		params.put("client_id", deviceInfo.getUniqueDeviceId());
		// client_type is always sent as the fixed string "1".
		params.put("client_type", "1");
		params.put("device_id", deviceInfo.getDeviceId());
		params.put("serial", DeviceInfo.getSystemSerialNumber());
		params.put("sim_operator", deviceInfo.getSimOperator());
		params.put("sim_operator_name", deviceInfo.getSimOperatorName());
		params.put("sim_serial_number", deviceInfo.getSimSerialNumber());
		params.put("subscriber_id", deviceInfo.getSubscriberId());
		params.put("network_type", deviceInfo.getNetworkType());
		params.put("phone_type", deviceInfo.getPhoneType());
		params.put("brand", Build.BRAND);
		params.put("device", Build.DEVICE);
		params.put("model", Build.MODEL);
		params.put("product", Build.PRODUCT);
		params.put("codename", Build.VERSION.CODENAME);
		// Build.VERSION.SDK is already a string, so only SDK_INT needs String.valueOf.
		params.put("sdk", Build.VERSION.SDK);
		params.put("sdk_int", String.valueOf(Build.VERSION.SDK_INT));
		params.put("release", Build.VERSION.RELEASE);
		params.put("dis_width", String.valueOf(deviceInfo.getScreenWidth()));
		params.put("dis_height", String.valueOf(deviceInfo.getScreenHeight()));
		params.put("version_code", deviceInfo.getVersionCode());
		params.put("version_name", deviceInfo.getVersionName());

		// The device report goes without a token and with fixed msg and errorFlag values.
		sendRequest(context, AppConstants.clientUrl, params, handler,
				0, 2, false);
	}

}
