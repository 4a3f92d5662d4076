/*
 * Holds one alarm's settings in public fields and carries them between screens as a Parcelable.
 * writeToParcel writes the numbers and strings first. It then packs enable, vibrate and the seven
 * weekday flags into one nine-item boolean array. The Parcel constructor reads everything back in
 * that same order, so the two must change together.
 */
package com.bellabex.alarmclock;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One alarm, as stored in a row of the "alarm_clock" table.
 */
public class AlarmClock implements Parcelable {
    /**
     * Row key. The receiver finds the alarm by it, and AlarmScheduler uses it as the request code,
     * which keeps one pending entry per alarm.
     */
    public int id;
    public String name;
    public boolean enable;
    public int hour;
    public int minute;
    /**
     * Display label for the ticked days, such as "Once", "Week day" or "Tue Wed Thu Fri Sat",
     * written by the repeat screen.
     */
    public String repeat;
    public boolean sunday;
    public boolean monday;
    public boolean tuesday;
    public boolean wednesday;
    public boolean thursday;
    public boolean friday;
    public boolean saturday;
    /**
     * Index of the chosen entry in the rings array; ring holds that entry's text.
     */
    public int ringPosition;
    public String ring;
    /**
     * Runs from 0 to 7; AlarmReceiver divides it by 7 to set the player's volume.
     */
    public int volume;
    public boolean vibrate;
    /**
     * Snooze length in minutes: 3, 5, 10, 20 or 30 when set by the remind screen.
     */
    public int remind;
    public long nextTime;

    public AlarmClock() {
    }

    protected AlarmClock(Parcel in) {
        id = in.readInt();
        name = in.readString();
        hour = in.readInt();
        minute = in.readInt();
        repeat = in.readString();
        ringPosition = in.readInt();
        ring = in.readString();
        volume = in.readInt();
        remind = in.readInt();
        nextTime = in.readLong();
        // The array must be nine long, the length that was written, or readBooleanArray fails.
        boolean[] flags = new boolean[9];
        in.readBooleanArray(flags);
        enable = flags[0];
        vibrate = flags[1];
        sunday = flags[2];
        monday = flags[3];
        tuesday = flags[4];
        wednesday = flags[5];
        thursday = flags[6];
        friday = flags[7];
        saturday = flags[8];
    }

    /**
     * The weekday flags from Sunday to Saturday, in the order of Calendar.DAY_OF_WEEK.
     */
    public boolean[] days() {
        return new boolean[]{sunday, monday, tuesday, wednesday, thursday, friday, saturday};
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(name);
        dest.writeInt(hour);
        dest.writeInt(minute);
        dest.writeString(repeat);
        dest.writeInt(ringPosition);
        dest.writeString(ring);
        dest.writeInt(volume);
        dest.writeInt(remind);
        dest.writeLong(nextTime);
        dest.writeBooleanArray(new boolean[]{enable, vibrate,
                sunday, monday, tuesday, wednesday, thursday, friday, saturday});
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are needed.
        return 0;
    }

    /**
     * Android looks up this field by name to rebuild an AlarmClock from a parcel, for example from
     * an Intent extra.
     */
    public static final Creator<AlarmClock> CREATOR = new Creator<AlarmClock>() {
        @Override
        public AlarmClock createFromParcel(Parcel in) {
            return new AlarmClock(in);
        }

        @Override
        public AlarmClock[] newArray(int size) {
            return new AlarmClock[size];
        }
    };
}
