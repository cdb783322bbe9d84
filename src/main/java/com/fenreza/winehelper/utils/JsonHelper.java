/*
 * Parses JSON response strings either into a ResultInfo built from resultcode and resultdesc, or
 * into the token_id string. Parse errors are printed and not rethrown. parseResult then returns a
 * ResultInfo holding whatever fields were set before the failure, and parseToken returns null.
 */
package com.fenreza.winehelper.utils;

import com.fenreza.winehelper.entry.ResultInfo;

import org.json.JSONException;
import org.json.JSONObject;

public final class JsonHelper {
	
	private static String TAG = "JSONHelper";

	public static ResultInfo parseResult(String jsonstr) {
		ResultInfo resultData = new ResultInfo();
		try {
			JSONObject mJSONObject = new JSONObject(jsonstr);
			resultData.setResultCode(mJSONObject.getString("resultcode"));
			resultData.setResultDesc(mJSONObject.getString("resultdesc"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return resultData;
	}
	
	
	
	public static String parseToken(String jsonstr)
	{
		String mToken =null;
		try {
			JSONObject mJSONObject = new JSONObject(jsonstr);
			mToken = mJSONObject.getString("token_id");               //get the token
		}catch(JSONException e){
			e.printStackTrace();
		}
		return mToken;
	}
}
