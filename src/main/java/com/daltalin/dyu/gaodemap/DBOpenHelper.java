package com.daltalin.dyu.gaodemap;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 创建本地数据库，保存SQLite数据库
 * gpsinfoid id
 * location 坐标
 * timeStart 开始运动时的时间
 * distance  总行程
 * time      总时间
 * topspeed  最高速度
 * avgspeed  平均配速
 */
public class DBOpenHelper extends SQLiteOpenHelper{

    public DBOpenHelper(Context context){
        // Schema version 1. onUpgrade does nothing, so raising the version alone leaves the table
        // unchanged.
        super(context, "gps_genesis.db", null, 1);
    }

    public void onCreate(SQLiteDatabase db){
        // Every metric is stored as text, so SQL comparisons and sorting on these columns are by
        // string.
        db.execSQL("CREATE TABLE IF NOT EXISTS gpsinfo (gpsinfoid integer primary key autoincrement, location varchar, timeStart varchar,distance varchar,time varchar,topspeed varchar,avgspeed varchar)");

    }

    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion){

    }

}
