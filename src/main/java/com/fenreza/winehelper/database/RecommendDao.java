/*
 * Stores the latest recommendation payload, encrypted with AesCrypto, in table rec and reads it
 * back as a list of RecommendData. Saving clears the table before inserting; loading decrypts the
 * last row's content and parses it into the list. Each call opens a database through DbHelper and
 * closes it in finally, and failures are printed and reported through the return value.
 */
package com.fenreza.winehelper.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.fenreza.winehelper.entry.RecommendData;
import com.fenreza.winehelper.utils.AesCrypto;
import com.fenreza.winehelper.utils.PreferenceStore;
import com.fenreza.winehelper.utils.ResponseBundleParser;
import com.fenreza.winehelper.utils.StringUtils;

import java.util.ArrayList;

/**
 * 推荐数据数据表操作
 */
public final class RecommendDao {
    private Context context;

    public RecommendDao() {}

    public RecommendDao(Context context) {
        this.context = context;
    }

    public final Boolean saveRecommend(String data) {
        SQLiteDatabase db = null;
        Boolean result = false;
        try {
            //数据库操作
            if (!StringUtils.isEmpty(data)) {
                // Null or empty data is stored as is, without encryption.
                data = AesCrypto.encrypt(data);
            }
            db = DbHelper.getDatabase(context);
            //先清空数据表
            db.delete("rec", null, null);
            ContentValues values = new ContentValues();
            values.put("content", data);

            db.insert("rec", null, values); // Insert row
            values.clear();
            // Set once both statements have run without throwing.
            result = true;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (db != null) {
                db.close();
            }
        }
        return result;
    }

    public final ArrayList<RecommendData> loadRecommends() {
        SQLiteDatabase db = null;
        ArrayList<RecommendData> data = new ArrayList<>();
        try {
            String strData = null;
            //数据库操作
            db = DbHelper.getDatabase(context);
            Cursor c = db.rawQuery("select * from rec", null);
            if (c != null) {
                // When several rows exist, only the last row's content is kept.
                while (c.moveToNext()) {
                    strData = c.getString(c.getColumnIndex("content"));
                    if (!StringUtils.isEmpty(strData)) {
                        strData = AesCrypto.decrypt(strData);
                    }
                }
                if (strData != null && context != null) {
                    PreferenceStore.getInstance(context);
                    // Runs only with a context and stored content; otherwise, or when anything
                    // throws, the empty list is returned.
                    data = ResponseBundleParser.parseRecommends(strData).getParcelableArrayList("data");
                }
                c.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (db != null) {
                db.close();
            }
        }
        return data;
    }
}
