/*
 * Opens the winehelper SQLite database at schema version 2 and defines its eight cache tables,
 * each with a text content column and some with a key column. getDatabase hands out one static
 * connection that every DAO shares.
 */
package com.fenreza.winehelper.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.fenreza.winehelper.utils.LogUtils;

/** 
 * @Description 数据库支持类
 */
public final class DbHelper extends SQLiteOpenHelper {
	
	/**
	 * Shared by every caller; the DAOs close it after each operation, which is why getDatabase
	 * checks isOpen before reusing it.
	 */
	private static SQLiteDatabase database = null;
	
	private DbHelper(Context context) {
		super(context, "winehelper", null, 2);
	}
	
	public static synchronized SQLiteDatabase getDatabase(Context context){
		// A missing or closed connection is replaced by a new writable one, and synchronized stops
		// two threads from opening it at the same time.
		if(database == null) database = new DbHelper(context).getWritableDatabase();
		else if(!database.isOpen()) database = new DbHelper(context).getWritableDatabase();
		return database;
	}

	/**
	 * Runs when the database is first created, and again from onUpgrade after the tables are
	 * dropped.
	 */
	@Override
	public final void onCreate(SQLiteDatabase db) {
		LogUtils.logWithTag("info", "dbopenhelper.oncreate");
		db.execSQL("create table if not exists ad (_id integer primary key autoincrement,content text not null )");
		db.execSQL("create table if not exists readaddata (_id integer primary key autoincrement,content text not null )");
		db.execSQL("create table if not exists eventaddata (_id integer primary key autoincrement,content text not null )");
		db.execSQL("create table if not exists grape (grape_type integer default 0,content text not null )");
		db.execSQL("create table if not exists info (info_type integer default 0,content text not null )");
		db.execSQL("create table if not exists rec (content text not null )");
		db.execSQL("create table if not exists chateau (country text not null,area text null,content text not null )");
		db.execSQL("create table if not exists homedata (_id integer primary key autoincrement,content text not null )");
	}

	/**
	 * A version upgrade drops all eight tables and recreates them, so all cached content is
	 * discarded.
	 */
	@Override
	public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		db.execSQL("drop table if exists ad");
		db.execSQL("drop table if exists readaddata");
		db.execSQL("drop table if exists eventaddata");
		db.execSQL("drop table if exists grape");
		db.execSQL("drop table if exists info");
		db.execSQL("drop table if exists rec");
		db.execSQL("drop table if exists chateau");
		db.execSQL("drop table if exists homedata");
		onCreate(db);
		LogUtils.logWithTag("info", "dbopenhelper.onupgrade");
    }
	
}
