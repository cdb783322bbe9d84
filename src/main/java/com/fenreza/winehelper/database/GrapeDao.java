/*
 * Caches grape variety responses in the grape table, keyed by an integer grape type. saveGrape
 * encrypts the text and replaces the row for its type. getGrapes decrypts the stored text and
 * parses it into GrapeData objects. Each call opens and closes the shared DbHelper connection, and
 * a failure is printed and turned into false or an empty list.
 */
package com.fenreza.winehelper.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;

import com.fenreza.winehelper.entry.GrapeData;
import com.fenreza.winehelper.utils.AesCrypto;
import com.fenreza.winehelper.utils.PreferenceStore;
import com.fenreza.winehelper.utils.ResponseBundleParser;
import com.fenreza.winehelper.utils.StringUtils;

import java.util.ArrayList;

/** 
 * @Description 葡萄品种操作类
 */
public final class GrapeDao {

	private Context context;
	
	public GrapeDao(){}
	
	public GrapeDao(Context context){
		this.context = context;
	}
	
	/**
	 * @Description 保存葡萄品种数据
	 * @param content 葡萄品种数据
	 * @param grapeType 葡萄品种类型
	 * @return 保存结果 true-成功,false-失败
	 */
	public final Boolean saveGrape(String content,int grapeType){
		Boolean result = false;
		SQLiteDatabase db = null;
		try {
			if(!StringUtils.isEmpty(content)) content = AesCrypto.encrypt(content);
			db = DbHelper.getDatabase(context);
			// The type is bound as a string, and the integer affinity of grape_type makes the
			// comparison numeric; for example, type 3 matches rows stored with 3.
			db.delete("grape", "grape_type=?", new String[]{String.valueOf(grapeType)});
			ContentValues values = new ContentValues();
			values.put("grape_type", grapeType);
			values.put("content", content);
			db.insert("grape", null, values);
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
	 * @Description 获取葡萄品种数据
	 * @param grapeType 葡萄类型
	 * @return 葡萄品种数据
	 */
	public final ArrayList<GrapeData> getGrapes(int grapeType){
		ArrayList<GrapeData> grapes = new ArrayList<GrapeData>();
		SQLiteDatabase db = null;
		Cursor cursor = null;
		try {
			db = DbHelper.getDatabase(context);
			// The int is appended to the SQL as a number, so type 2 gives grape_type=2.
			String sql="select * from grape where grape_type="+grapeType;
			cursor = db.rawQuery(sql, null);
			String content = null;
			if(cursor != null){
				// Only the content of the last matching row survives this loop.
				while (cursor.moveToNext()) {
					content = cursor.getString(cursor.getColumnIndex("content"));
					if(!StringUtils.isEmpty(content)) content = AesCrypto.decrypt(content); 
				}
				// content stays null when no row matches, so in that case the empty list is
				// returned.
				if (content != null && context != null) {
					PreferenceStore.getInstance(context);
					Bundle result = ResponseBundleParser.parseGrapes(content);
					grapes = result.getParcelableArrayList("data");
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally{
			if(cursor != null) cursor.close();
			if(db != null) db.close();
		}
		return grapes;
	}	
	
}
