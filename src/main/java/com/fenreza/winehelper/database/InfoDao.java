/*
 * Caches news-style list responses in the info table, one encrypted row per info type. saveInfo
 * replaces the row for a type. getInfos decrypts that row, picks a parser by type and returns the
 * parsed items as Parcelables. Each call opens and closes the shared DbHelper connection, and
 * errors are printed rather than thrown.
 */
package com.fenreza.winehelper.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Parcelable;

import com.fenreza.winehelper.utils.AesCrypto;
import com.fenreza.winehelper.utils.PreferenceStore;
import com.fenreza.winehelper.utils.ResponseBundleParser;
import com.fenreza.winehelper.utils.StringUtils;

import java.util.ArrayList;

/** 
 * @Description 资讯操作类
 */
public final class InfoDao {

	private Context context;
	
	public InfoDao(){}
	
	public InfoDao(Context context){
		this.context = context;
	}
	
	/**
	 * @Description 保存资讯数据
	 * @param content 资讯数据
	 * @param infoType 资讯类型
	 * @return 保存结果 true-成功,false-失败
	 */
	public final Boolean saveInfo(String content,int infoType){
		Boolean result = false;
		SQLiteDatabase db = null;
		try {
			if(!StringUtils.isEmpty(content)) content = AesCrypto.encrypt(content);
			db = DbHelper.getDatabase(context);
			// Only this type's row is removed; info_type compares the bound string as a number
			// because of the column's integer affinity.
			db.delete("info", "info_type=?", new String[]{String.valueOf(infoType)});
			ContentValues values = new ContentValues();
			values.put("info_type", infoType);
			values.put("content", content);
			db.insert("info", null, values);
			values.clear();
			// Reached only when both the delete and the insert returned without throwing.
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
	 * @Description 获取资讯数据
	 * @param infoType 资讯类型
	 * @return ArrayList<Parcelable>
	 */
	public final ArrayList<Parcelable> getInfos(int infoType){
		// This empty list is returned as is when nothing is cached or a step throws.
		ArrayList<Parcelable> infos = new ArrayList<Parcelable>();
		SQLiteDatabase db = null;
		try {
			db = DbHelper.getDatabase(context);
			String sql="select * from info where info_type="+infoType;
			Cursor cursor = db.rawQuery(sql, null);
			String content = null;
			if(cursor != null){
				// The content of the last matching row is the one that gets parsed.
				while (cursor.moveToNext()) {
					content = cursor.getString(cursor.getColumnIndex("content"));
					if(!StringUtils.isEmpty(content)) content = AesCrypto.decrypt(content); 
				}
				if (content != null && context != null) {
					// Starts as an empty Bundle so that a type no case handles runs no parser.
					Bundle result = new Bundle();
					// Types 5, 9, 10 and 12 share the info parser. Types 6, 7 and 8 each have their
					// own parser.
					switch (infoType) {
					case 5:
					case 9:
					case 10:
					case 12:
						PreferenceStore.getInstance(context);
						result = ResponseBundleParser.parseInfos(content);
						break;
					case 6:
						PreferenceStore.getInstance(context);
						result = ResponseBundleParser.parseActivities(content);
						break;
					case 7:
						PreferenceStore.getInstance(context);
						result = ResponseBundleParser.parseExpos(content);
						break;
					case 8:
						PreferenceStore.getInstance(context);
						result = ResponseBundleParser.parseTrains(content);
						break;
					}
					// For a type outside the switch, for example 11, result is still the empty
					// Bundle, so getParcelableArrayList returns null and infos becomes null.
					infos = result.getParcelableArrayList("data");
				}
				cursor.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally{
			if(db != null) db.close();
		}
		return infos;
	}	

}
