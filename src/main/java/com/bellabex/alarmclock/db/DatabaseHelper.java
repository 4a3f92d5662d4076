/*
 * Creates the alarm_clock table the first time the database is opened; SQLiteOpenHelper calls
 * onCreate only when no database exists yet.
 */
package com.bellabex.alarmclock.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DatabaseHelper extends SQLiteOpenHelper {

    public DatabaseHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // One column per AlarmClock field, with booleans stored as integers. ring_position has an
        // underscore and nextTime does not, so queries must use these exact names.
        db.execSQL("create table alarm_clock (id integer primary key autoincrement, name text,"
                + " enable integer, hour integer, minute integer, repeat text, sunday integer,"
                + " monday integer, tuesday integer, wednesday integer, thursday integer,"
                + " friday integer, saturday integer, ring_position integer, ring text,"
                + " volume integer, vibrate integer, remind integer, nextTime integer)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Version 2 is the first schema this table has, so there is nothing older to upgrade.
    }
}
