/*
 * Static helpers that persist AlarmClock objects in the alarm_clock table of a local SQLite file.
 * Each operation opens its own writable connection through a new DatabaseHelper, runs one insert,
 * update, delete or query, and closes it again, so no connection is held between calls. Boolean
 * fields are written through ContentValues and read back as integers, where only 1 counts as true.
 * Rows are identified by the integer id column, which update and delete match in their where
 * clause.
 */
package com.bellabex.alarmclock.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.bellabex.alarmclock.AlarmClock;
import com.bellabex.alarmclock.AlarmClockBuilder;

import java.util.ArrayList;
import java.util.List;

public class AlarmClockDao {

    /**
     * Each call builds a new helper on the same file name and schema version 2; the caller owns
     * the returned database and must close it.
     */
    public static SQLiteDatabase openDatabase(Context context) {
        DatabaseHelper helper = new DatabaseHelper(context, "AlarmClockLab.db", null, 2);
        return helper.getWritableDatabase();
    }

    /**
     * The id is left out, so an update never rewrites the key, and an insert leaves it to the
     * table's own rules.
     */
    public static ContentValues toContentValues(AlarmClock alarmClock) {
        ContentValues values = new ContentValues();
        values.put("name", alarmClock.name);
        values.put("enable", alarmClock.enable);
        values.put("hour", alarmClock.hour);
        values.put("minute", alarmClock.minute);
        values.put("repeat", alarmClock.repeat);
        values.put("sunday", alarmClock.sunday);
        values.put("monday", alarmClock.monday);
        values.put("tuesday", alarmClock.tuesday);
        values.put("wednesday", alarmClock.wednesday);
        values.put("thursday", alarmClock.thursday);
        values.put("friday", alarmClock.friday);
        values.put("saturday", alarmClock.saturday);
        values.put("ring_position", alarmClock.ringPosition);
        values.put("ring", alarmClock.ring);
        values.put("volume", alarmClock.volume);
        values.put("vibrate", alarmClock.vibrate);
        values.put("remind", alarmClock.remind);
        values.put("nextTime", alarmClock.nextTime);
        return values;
    }

    public static void insertAlarm(Context context, AlarmClock alarmClock) {
        ContentValues values = toContentValues(alarmClock);
        SQLiteDatabase db = openDatabase(context);
        // The new row id returned by insert is discarded, which is why callers re-query to find
        // the inserted alarm.
        db.insert("alarm_clock", null, values);
        db.close();
        values.clear();
    }

    public static void updateAlarm(Context context, AlarmClock alarmClock) {
        ContentValues values = toContentValues(alarmClock);
        SQLiteDatabase db = openDatabase(context);
        // The where clause is the integer id concatenated into text; if no row has that id,
        // nothing changes and no error is raised.
        db.update("alarm_clock", values, "id=" + alarmClock.id, null);
        db.close();
        values.clear();
    }

    public static void deleteAlarm(Context context, int alarmId) {
        SQLiteDatabase db = openDatabase(context);
        // Removes at most the single row whose id matches; an unknown id deletes nothing.
        db.delete("alarm_clock", "id=" + alarmId, null);
        db.close();
    }

    public static List<AlarmClock> getAllAlarms(Context context) {
        List<AlarmClock> list = new ArrayList<>();
        SQLiteDatabase db = openDatabase(context);
        // Passing null for the columns selects all of them, and "id desc" puts the highest id
        // first; AddAlarmActivity relies on this order to find the alarm it just inserted at index
        // 0.
        Cursor cursor = db.query("alarm_clock", null, null, null, null, null, "id desc");
        while (cursor.moveToNext()) {
            // Every column, including id and nextTime, is copied back through the builder, so the
            // result mirrors the stored row field for field.
            AlarmClock alarmClock = new AlarmClockBuilder().
                    setName(cursor.getString(cursor.getColumnIndex("name"))).
                    setEnable(intToBoolean(cursor.getInt(cursor.getColumnIndex("enable")))).
                    setHour(cursor.getInt(cursor.getColumnIndex("hour"))).
                    setMinute(cursor.getInt(cursor.getColumnIndex("minute"))).
                    setRepeat(cursor.getString(cursor.getColumnIndex("repeat"))).
                    setSunday(intToBoolean(cursor.getInt(cursor.getColumnIndex("sunday")))).
                    setMonday(intToBoolean(cursor.getInt(cursor.getColumnIndex("monday")))).
                    setTuesday(intToBoolean(cursor.getInt(cursor.getColumnIndex("tuesday")))).
                    setWednesday(intToBoolean(cursor.getInt(cursor.getColumnIndex("wednesday")))).
                    setThursday(intToBoolean(cursor.getInt(cursor.getColumnIndex("thursday")))).
                    setFriday(intToBoolean(cursor.getInt(cursor.getColumnIndex("friday")))).
                    setSaturday(intToBoolean(cursor.getInt(cursor.getColumnIndex("saturday")))).
                    setRingPosition(cursor.getInt(cursor.getColumnIndex("ring_position"))).
                    setRing(cursor.getString(cursor.getColumnIndex("ring"))).
                    setVolume(cursor.getInt(cursor.getColumnIndex("volume"))).
                    setVibrate(intToBoolean(cursor.getInt(cursor.getColumnIndex("vibrate")))).
                    setRemind(cursor.getInt(cursor.getColumnIndex("remind"))).
                    setNextTime(cursor.getLong(cursor.getColumnIndex("nextTime"))).
                    setId(cursor.getInt(cursor.getColumnIndex("id")));
            list.add(alarmClock);
        }
        // The cursor is closed before its database, and both are closed only after every row has
        // been read into the list.
        cursor.close();
        db.close();
        return list;
    }

    /**
     * Only exactly 1 maps to true; 0 and any other stored integer read as false.
     */
    public static boolean intToBoolean(int value) {
        return value == 1;
    }
}
