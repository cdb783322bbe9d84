/*
 * Caches the home screen response as one encrypted row in homedata. saveHomeData replaces that
 * row. getHomeData decrypts it and parses it, placing the list under key ad as the ad list and the
 * list under key rd as the recommendation list of a HomeDataBundle. Each call opens and closes the
 * shared DbHelper connection.
 */
package com.fenreza.winehelper.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;

import com.fenreza.winehelper.entry.HomeDataBundle;
import com.fenreza.winehelper.utils.AesCrypto;
import com.fenreza.winehelper.utils.PreferenceStore;
import com.fenreza.winehelper.utils.ResponseBundleParser;
import com.fenreza.winehelper.utils.StringUtils;

import java.util.ArrayList;

/** 
 * @Description 首页数据操作类
 */
public final class HomeDataDao {
	private Context context;
	
	public HomeDataDao(){}
	
	public HomeDataDao(Context context){
		this.context = context;
	}
	
    /**
     * Returns true when the delete and the insert ran without throwing, and false after an
     * exception has been printed.
     */
    public final Boolean saveHomeData(String content){
    	Boolean result = false;
    	SQLiteDatabase db = null;
        try {
        	if(!StringUtils.isEmpty(content)) content = AesCrypto.encrypt(content);
        	db = DbHelper.getDatabase(context);
        	// All rows are removed first, so only the latest response is cached.
        	db.delete("homedata", null, null);
        	ContentValues values = new ContentValues();
        	values.put("content", content);
        	db.insert("homedata", null, values);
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
	
    public final HomeDataBundle getHomeData() {
    	// Created up front so the method always returns a non-null bundle; when nothing is cached,
    	// its lists are not set here.
    	HomeDataBundle homeData = new HomeDataBundle();
    	ArrayList adList = new ArrayList();
    	ArrayList recList = new ArrayList();
    	SQLiteDatabase db = null;
        try {
        	db = DbHelper.getDatabase(context);
        	String sql="select * from homedata";
        	Cursor cursor = db.rawQuery(sql, null);
        	String content = null;
        	if(cursor != null){
        		// If several rows exist, the last one read is the one parsed.
        		while (cursor.moveToNext()) {
        			content = cursor.getString(cursor.getColumnIndex("content"));
                    if(!StringUtils.isEmpty(content)) content = AesCrypto.decrypt(content);
        		}
        		if (content != null && context != null) {
					PreferenceStore.getInstance(context);
					Bundle result = ResponseBundleParser.parseHome(content);
					adList = result.getParcelableArrayList("ad");
					recList = result.getParcelableArrayList("rd");
					homeData.setAdList(adList);
					homeData.setRecommendList(recList);
				}
        		cursor.close();
        	}
        } catch (Exception e) {
        	e.printStackTrace();
        } finally{
			if(db != null) db.close();
        }
        return homeData;
    }
    
}
