/*
 * Reads and writes GPSInfo rows in the gpsinfo table of the database that DBOpenHelper opens. Each
 * method fetches the database from the helper again and stores it in the shared db field. insert
 * and the two object-based deletes close it afterwards; the id delete and the queries leave it
 * open. find and getScrollData copy rows into GPSInfo objects and close their cursor, while
 * getCursorScrollData and select hand back open cursors for the caller to close.
 */
package com.daltalin.dyu.gaodemap;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

/**
 * 信息数据库存的
 */
public class GPSInfoService {
    /**
     * SQLiteOpenHelper keeps one connection and reopens it on the next get call after a close, so
     * each method re-fetches db rather than trusting the field.
     */
    private DBOpenHelper dbOpenHelper;
    private SQLiteDatabase db;

    public GPSInfoService(Context context) {
        dbOpenHelper = new DBOpenHelper(context);
        // Opening here runs DBOpenHelper.onCreate on first use, so the table exists before any
        // other call.
        db = dbOpenHelper.getWritableDatabase();
    }

    /**
     * 添加信息入数据库
     */
    public void insert(GPSInfo gpsinfo) {
        db = dbOpenHelper.getWritableDatabase();
        ContentValues values = new ContentValues();
        // Appending "" turns a null field into the text "null", so missing values are stored as
        // that string rather than SQL NULL.
        values.put("location", gpsinfo.getLocation() + "");
        values.put("timeStart", gpsinfo.getTimeStart() + "");
        values.put("distance", gpsinfo.getDistance() + "");
        values.put("time", gpsinfo.getTime() + "");
        values.put("topspeed", gpsinfo.getTopspeed() + "");
        values.put("avgspeed", gpsinfo.getAvgspeed() + "");
        // The id column is left out so autoincrement assigns it; the returned row id (or -1 on
        // failure) is discarded.
        db.insert("gpsinfo", null, values);
        db.close();
    }

    /**
     * 删除数据库中的信息
     */
    public void delete(Integer id) {
        db = dbOpenHelper.getWritableDatabase();
        // The id is bound as a parameter; an id with no row deletes nothing.
        db.execSQL("delete from gpsinfo where gpsinfoid=?", new Object[]{id});
    }

    public void delete(GPSInfo gpsinfo) {
        db = dbOpenHelper.getWritableDatabase();
        // Removes every row whose location text matches exactly, not just one.
        db.delete("gpsinfo", "location=?", new String[]{gpsinfo.getLocation() + ""});
        db.close();
    }

    public void deleteByTimeStart(GPSInfo gpsinfo) {
        db = dbOpenHelper.getWritableDatabase();
        // Every row with the same start-time string is removed.
        db.delete("gpsinfo", "timeStart=?", new String[]{gpsinfo.getTimeStart() + ""});
        db.close();
    }

    /**
     * 根据id查询 路径location信息
     */
    public GPSInfo find(Integer pid) {
        GPSInfo gpsinfo = null;
        db = dbOpenHelper.getWritableDatabase();
        Cursor cursor = db.rawQuery("select * from gpsinfo where gpsinfoid=?",
                new String[]{String.valueOf(pid)});
        // Returns null when no row has the id; only the first row is read.
        if (cursor.moveToFirst()) {
            // Columns are looked up by name, so their order in the table does not matter.
            int gpsinfoid = cursor.getInt(cursor.getColumnIndex("gpsinfoid"));
            String location = cursor.getString(cursor.getColumnIndex("location"));
            String timestart = cursor.getString(cursor.getColumnIndex("timeStart"));
            String distance = cursor.getString(cursor.getColumnIndex("distance"));
            String time = cursor.getString(cursor.getColumnIndex("time"));
            String topspeed = cursor.getString(cursor.getColumnIndex("topspeed"));
            String avgspeed = cursor.getString(cursor.getColumnIndex("avgspeed"));
            gpsinfo = new GPSInfo(gpsinfoid, location, timestart, distance, time, topspeed, avgspeed);
        }
        cursor.close();
        return gpsinfo;
    }

    /**
     * 分页获取记录
     *
     * @param offset    起始位置
     * @param maxResult 查询结果的数量
     */
    public List<GPSInfo> getScrollData(int offset, int maxResult) {
        List<GPSInfo> gpsinfos = new ArrayList<GPSInfo>();
        db = dbOpenHelper.getWritableDatabase();
        // This is SQLite's "LIMIT offset, count" form, so offset 20 and maxResult 10 return the
        // 21st to 30th rows; with no ORDER BY, row order is whatever SQLite yields.
        Cursor cursor = db.rawQuery("select * from gpsinfo limit ?,?", new String[]{String.valueOf(offset), String.valueOf(maxResult)});
        while (cursor.moveToNext()) {
            int gpsinfoid = cursor.getInt(cursor.getColumnIndex("gpsinfoid"));
            String location = cursor.getString(cursor.getColumnIndex("location"));
            String timestart = cursor.getString(cursor.getColumnIndex("timeStart"));
            String distance = cursor.getString(cursor.getColumnIndex("distance"));
            String time = cursor.getString(cursor.getColumnIndex("time"));
            String topspeed = cursor.getString(cursor.getColumnIndex("topspeed"));
            String avgspeed = cursor.getString(cursor.getColumnIndex("avgspeed"));
            gpsinfos.add(new GPSInfo(gpsinfoid, location, timestart, distance, time, topspeed, avgspeed));
        }
        cursor.close();
        return gpsinfos;
    }

    public Cursor getCursorScrollData(int offset, int maxResult) {
        db = dbOpenHelper.getWritableDatabase();
        // The id is aliased to _id, the column name CursorAdapter requires; avgspeed is not
        // selected.
        Cursor result = db.rawQuery("select gpsinfoid as _id,location,timestart,distance,time,topspeed from gpsinfo limit ?,?", new String[]{String.valueOf(offset), String.valueOf(maxResult)});
        return result;
    }

    /**
     * 获取gpsinfo表中所有记录
     */
    public Cursor select() {
        db = dbOpenHelper.getReadableDatabase();
        // Returns all columns of all rows through the readable database.
        Cursor cursor = db.query("gpsinfo", null, null, null, null, null, null, null);
        return cursor;
    }

}
