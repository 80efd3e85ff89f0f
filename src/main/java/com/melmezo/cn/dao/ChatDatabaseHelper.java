/*
 * Creates the "chatRecords" database at version 1 with a chat-record table and a search-history
 * table, both built in onCreate on first open. onUpgrade does nothing, so raising the version
 * number changes no schema unless code is added there.
 */
package com.melmezo.cn.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 客户聊天记录数据库
 */
public class ChatDatabaseHelper extends SQLiteOpenHelper {
    private Context mContext;
    //聊天记录
    private String SQL = "create table chatrecords (_id integer PRIMARY KEY AUTOINCREMENT NOT NULL,type integer,content varchar(200),filepath varchar(200),sendState integer,time varchar(200),header varchar(200),imageUrl varchar(200),voiceTime integer,msgId varchar(20),hx_account varchar(20))";

    //搜索记录
    private String SQL_Shop = "create table businessShop_searchRecord (_id integer PRIMARY KEY AUTOINCREMENT NOT NULL,content varchar(200))";

    public ChatDatabaseHelper(Context context) {
        super(context, "chatRecords", null, 1);
        this.mContext = context;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(SQL);
        db.execSQL(SQL_Shop);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }
}
