/*
 * Caches the single advertisement response in the ad table of the shared database. saveAd encrypts
 * the raw text with AesCrypto and replaces any earlier row. getAds decrypts that text and parses
 * it with ResponseBundleParser into AdInfo objects. Both methods get the database from DbHelper
 * and close it when done, so each call stands alone.
 */
package com.fenreza.winehelper.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;

import com.fenreza.winehelper.entry.AdInfo;
import com.fenreza.winehelper.utils.AesCrypto;
import com.fenreza.winehelper.utils.PreferenceStore;
import com.fenreza.winehelper.utils.ResponseBundleParser;
import com.fenreza.winehelper.utils.StringUtils;

import java.util.ArrayList;

/** 
 * @Description 广告操作类
 */
public final class AdDao {

	/**
	 * This is null when the no-argument constructor is used, and getAds only parses the stored
	 * text when it is set.
	 */
	private Context context;
	
	public AdDao(){}
	
	public AdDao(Context context){
		this.context = context;
	}
	
	/**
	 * @Description 保存广告数据
	 * @param content
	 * @return 保存结果 true-成功,false-失败
	 */
	public final Boolean saveAd(String content){
		Boolean result = false;
		SQLiteDatabase db = null;
		try {
			if(!StringUtils.isEmpty(content)) content = AesCrypto.encrypt(content);
			db = DbHelper.getDatabase(context);
			// Deleting every row first keeps at most one cached ad response.
			db.delete("ad", null, null);
			ContentValues values = new ContentValues();
			values.put("content", content);
			db.insert("ad", null, values);
			values.clear();
			result = true;
		} catch (Exception e) {
			e.printStackTrace();
			result = false;
		} finally {
			if(db != null) db.close();
		}
		return result;
	}
	
	/**
	 * @Description 获取广告数据
	 * @return ArrayList<AdInfo> adInfos
	 */
	public final ArrayList<AdInfo> getAds(){
		ArrayList<AdInfo> adInfos = new ArrayList<AdInfo>();
		SQLiteDatabase db = null;
		Cursor cursor = null;
		try {
			db = DbHelper.getDatabase(context);
			String sql="select * from ad";
			cursor = db.rawQuery(sql, null);
			String content = null;
			if(cursor != null){
				// If several rows exist, only the last row's decrypted content is kept for
				// parsing.
				while (cursor.moveToNext()) {
					content = cursor.getString(cursor.getColumnIndex("content"));
					if(!StringUtils.isEmpty(content)) content = AesCrypto.decrypt(content); 
				}
				if (content != null && context != null) {
					PreferenceStore.getInstance(context);
					Bundle result = ResponseBundleParser.parseAds(content);
					adInfos = result.getParcelableArrayList("data");
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally{
			if(cursor != null) cursor.close();
			if(db != null) db.close();
		}
		return adInfos;
	}	

}
