/*
 * Stores support-chat messages and shop search history in the two tables created by
 * ChatDatabaseHelper. Each method opens a database from the helper, runs one insert, delete or
 * query, and closes it before returning, so no connection is held between calls. Chat rows are
 * written from and read back into MessageInfo objects, filtered by hx_account. Search history is
 * kept as plain strings.
 */
package com.melmezo.cn.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.melmezo.cn.models.MessageInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 客服聊天记录存储位置
 */
public class ChatDao {
    private ChatDatabaseHelper chatDatabaseHelper;

    public ChatDao(Context context) {
        chatDatabaseHelper = new ChatDatabaseHelper(context);
    }

    //存储聊天记录
    public void insert(MessageInfo messageInfo) {
        // Every MessageInfo field maps to a column of the same name in chatrecords. _id is left
        // out so that AUTOINCREMENT assigns it.
        SQLiteDatabase db = chatDatabaseHelper.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("type", messageInfo.getType());
        values.put("content", messageInfo.getContent());
        values.put("filepath", messageInfo.getFilepath());
        values.put("sendState", messageInfo.getSendState());
        values.put("time", messageInfo.getTime());
        values.put("header", messageInfo.getHeader());
        values.put("imageUrl", messageInfo.getImageUrl());
        values.put("voiceTime", messageInfo.getVoiceTime());
        values.put("msgId", messageInfo.getMsgId());
        values.put("hx_account", messageInfo.getHx_account());
        // SQLiteDatabase.insert returns -1 on failure instead of throwing, and that result is
        // dropped here.
        db.insert("chatrecords", null, values);
        db.close();
    }

    //根据_id来删除内容
    public void delete(int id) {
        SQLiteDatabase db = chatDatabaseHelper.getWritableDatabase();
        // The int id is bound as a string argument; an id with no matching row deletes nothing.
        db.delete("chatrecords", "_id=?", new String[]{Integer.toString(id)});
        db.close();
    }

    //查询聊天记录
    public List<MessageInfo> select(String hx_account) {
        List<MessageInfo> messageInfoList = new ArrayList<>();
        SQLiteDatabase db = chatDatabaseHelper.getReadableDatabase();
        // Only hx_account filters the rows, and with no orderBy, the row order is whatever SQLite
        // returns.
        Cursor cursor = db.query("chatrecords", null, "hx_account=?", new String[]{hx_account}, null, null, null);
        // Columns are looked up by name on each row, so the names must match the schema in
        // ChatDatabaseHelper. An account with no rows yields an empty list.
        while (cursor.moveToNext()) {
            MessageInfo messageInfo = new MessageInfo();
            messageInfo.setType(cursor.getInt(cursor.getColumnIndex("type")));
            messageInfo.setContent(cursor.getString(cursor.getColumnIndex("content")));
            messageInfo.setFilepath(cursor.getString(cursor.getColumnIndex("filepath")));
            messageInfo.setSendState(cursor.getInt(cursor.getColumnIndex("sendState")));
            messageInfo.setTime(cursor.getString(cursor.getColumnIndex("time")));
            messageInfo.setHeader(cursor.getString(cursor.getColumnIndex("header")));
            messageInfo.setImageUrl(cursor.getString(cursor.getColumnIndex("imageUrl")));
            messageInfo.setVoiceTime(cursor.getInt(cursor.getColumnIndex("voiceTime")));
            messageInfo.setMsgId(cursor.getString(cursor.getColumnIndex("msgId")));
            messageInfo.setHx_account(cursor.getString(cursor.getColumnIndex("hx_account")));
            messageInfoList.add(messageInfo);
        }
        cursor.close();
        db.close();
        return messageInfoList;
    }

    //存储本地的搜索记录
    public void insertShop(String searchHistory) {
        SQLiteDatabase db = chatDatabaseHelper.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("content", searchHistory);
        // No check for duplicates, so searching the same text twice stores two rows.
        db.insert("businessShop_searchRecord", null, values);
        db.close();
    }

    //删除本地的搜索记录
    public void deleteShop() {
        SQLiteDatabase db = chatDatabaseHelper.getWritableDatabase();
        // A null where clause deletes every search-history row.
        db.delete("businessShop_searchRecord", null, null);
        db.close();
    }

    //查找搜索记录
    public List<String> selectShop() {
        List<String> stringList = new ArrayList<>();
        SQLiteDatabase db = chatDatabaseHelper.getReadableDatabase();
        // All history rows are read with no ordering. An empty table yields an empty list.
        Cursor cursor = db.query("businessShop_searchRecord", null, null, null, null, null, null);
        if (cursor.getCount() > 0) {
            while (cursor.moveToNext()) {
                stringList.add(cursor.getString(cursor.getColumnIndex("content")));
            }
        }
        cursor.close();
        db.close();
        return stringList;
    }
}
