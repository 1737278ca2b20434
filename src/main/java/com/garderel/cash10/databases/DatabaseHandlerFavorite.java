/*
 * Stores favorite videos in a SQLite table with one row per vid. AddtoFavorite writes all eleven
 * Video fields, getFavRow reads the rows for one vid back into Video objects, and RemoveFav
 * deletes by vid. The helper opens the database on each call.
 */
package com.garderel.cash10.databases;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.garderel.cash10.models.Video;

import java.util.ArrayList;
import java.util.List;

public class DatabaseHandlerFavorite extends SQLiteOpenHelper {

    private static final String TABLE_NAME = "favorite";
    /**
     * Order matters: getFavRow reads the cursor by index 0 to 10 and passes the values straight to
     * the Video constructor, whose parameters follow this same order.
     */
    private static final String[] COLUMNS = {"category_name", "vid", "video_title", "video_url", "video_id",
            "video_thumbnail", "video_duration", "video_description", "video_type", "total_views", "date_time"};

    public DatabaseHandlerFavorite(Context context) {
        // Version 1; raising it runs onUpgrade, which drops every stored favorite.
        super(context, "db_favorite", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // vid is the primary key, so a vid occurs in at most one row.
        db.execSQL("CREATE TABLE " + TABLE_NAME + " (category_name TEXT, vid TEXT PRIMARY KEY, video_title TEXT, "
                + "video_url TEXT, video_id TEXT, video_thumbnail TEXT, video_duration TEXT, video_description TEXT, "
                + "video_type TEXT, total_views INTEGER, date_time TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
        onCreate(db);
    }

    public void AddtoFavorite(Video video) {
        ContentValues values = new ContentValues();
        values.put("category_name", video.getCategoryName());
        values.put("vid", video.getVid());
        values.put("video_title", video.getVideoTitle());
        values.put("video_url", video.getVideoUrl());
        values.put("video_id", video.getVideoId());
        values.put("video_thumbnail", video.getVideoThumbnail());
        values.put("video_duration", video.getVideoDuration());
        values.put("video_description", video.getVideoDescription());
        values.put("video_type", video.getVideoType());
        values.put("total_views", video.getTotalViews());
        values.put("date_time", video.getDateTime());
        // SQLiteDatabase.insert returns -1 instead of throwing when the row breaks a constraint,
        // so adding an existing vid again leaves the first row unchanged.
        getWritableDatabase().insert(TABLE_NAME, null, values);
    }

    public List<Video> getFavRow(String vid) {
        List<Video> videoList = new ArrayList<>();
        // The primary key keeps this list to zero or one entry; empty means the vid is not a
        // favorite.
        Cursor cursor = getReadableDatabase().query(TABLE_NAME, COLUMNS, "vid = ?", new String[]{vid}, null, null, null);
        while (cursor.moveToNext()) {
            videoList.add(new Video(cursor.getString(0), cursor.getString(1), cursor.getString(2), cursor.getString(3),
                    cursor.getString(4), cursor.getString(5), cursor.getString(6), cursor.getString(7),
                    cursor.getString(8), cursor.getLong(9), cursor.getString(10)));
        }
        cursor.close();
        return videoList;
    }

    public void RemoveFav(Video video) {
        // Only the vid is used, so a Video built with the one-argument constructor is enough.
        getWritableDatabase().delete(TABLE_NAME, "vid = ?", new String[]{video.getVid()});
    }

}
