/*
 * Opens the SQLite database that holds the channel table and creates the table on first use.
 */
package com.raltetix.news.xingsharb.channet;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 频道数据库(频道表 channel)
 */
public class SQLHelper extends SQLiteOpenHelper {
    public static final String DB_NAME = "database.db";
    public static final int VERSION = 1;
    public static final String TABLE_CHANNEL = "channel";

    public SQLHelper(Context context) {
        super(context, DB_NAME, null, VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // _id is the row key, while id is the channel's own ID, kept unique so the same channel
        // cannot be inserted twice.
        db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_CHANNEL
                + "(_id INTEGER PRIMARY KEY AUTOINCREMENT, id INTEGER UNIQUE, name TEXT, orderId INTEGER, selected INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // An upgrade only re-runs the create statement, and IF NOT EXISTS keeps an existing table
        // and its rows unchanged.
        onCreate(db);
    }
}
