/*
 * Caches chateau list responses in the chateau table, one encrypted row per country and area pair.
 * saveChateau encrypts the text and replaces the row for that pair. getChateaus reads the row
 * back, decrypts it and parses it into ChateauInfo objects, and it returns an empty list when
 * nothing is cached or any step throws. Each call opens and closes the shared database through
 * DbHelper.
 */
package com.fenreza.winehelper.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;

import com.fenreza.winehelper.entry.ChateauInfo;
import com.fenreza.winehelper.utils.AesCrypto;
import com.fenreza.winehelper.utils.PreferenceStore;
import com.fenreza.winehelper.utils.ResponseBundleParser;
import com.fenreza.winehelper.utils.StringUtils;

import java.util.ArrayList;

/** 
 * @Description 酒庄操作类
 */
public final class ChateauDao {
	
	private Context context;
	
	public ChateauDao(){}
	
	public ChateauDao(Context context){
		this.context = context;
	}
	
	/**
	 * Returns true once the delete and the insert have run without an exception, and false if
	 * encryption or a database call throws.
	 */
	public final Boolean saveChateau(String content,String country,String area){
		Boolean result = false;
    	SQLiteDatabase db = null;
        try {
        	if(!StringUtils.isEmpty(content)) content = AesCrypto.encrypt(content);
        	db = DbHelper.getDatabase(context);
        	// Only the row for this exact country and area is removed, so the cached rows for
        	// other regions stay in place.
        	db.delete("chateau", "country=? and area=?" , new String[]{country,area});
        	ContentValues values = new ContentValues();
        	values.put("country", country);
        	values.put("area", area);
        	values.put("content", content);
        	db.insert("chateau", null, values);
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
	
    public final ArrayList<ChateauInfo> getChateaus(String country,String area) {
    	ArrayList<ChateauInfo> chateaus = new ArrayList<ChateauInfo>();
    	SQLiteDatabase db = null;
    	Cursor cursor = null;
        try {
        	db = DbHelper.getDatabase(context);
        	String sql="select * from chateau where country=? and area=?";
        	cursor = db.rawQuery(sql, new String[]{country,area});
        	String content = null;
        	if(cursor != null){
        		// When more than one row matches, the last one read is the one that gets parsed.
        		while (cursor.moveToNext()) {
        			content = cursor.getString(cursor.getColumnIndex("content"));
                    if(!StringUtils.isEmpty(content)) content = AesCrypto.decrypt(content);
        		}
        		if (content != null && context != null) {
					PreferenceStore.getInstance(context);
					// The list stored under the data key replaces the empty default list.
					Bundle result = ResponseBundleParser.parseChateaux(content);
					chateaus = result.getParcelableArrayList("data");
				}
        	}
        } catch (Exception e) {
        	e.printStackTrace();
        } finally{
			if(cursor != null) cursor.close();
			if(db != null) db.close();
        }
        return chateaus;
    }
    
}
