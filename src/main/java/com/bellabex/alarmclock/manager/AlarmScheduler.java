package com.bellabex.alarmclock.manager;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.bellabex.alarmclock.AlarmClock;

import java.util.Calendar;

/**
 * Sets each alarm's next time on the system AlarmManager, one entry per alarm id.
 */
public class AlarmScheduler {

    public static final String ALARM_ID = "alarm_id";

    public static void schedule(Context context, AlarmClock alarm) {
        Intent intent = new Intent(context, AlarmReceiver.class).putExtra(ALARM_ID, alarm.id);
        PendingIntent operation = PendingIntent.getBroadcast(context, alarm.id, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        AlarmManager manager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        manager.setExact(AlarmManager.RTC_WAKEUP, nextTime(alarm, System.currentTimeMillis()), operation);
    }

    /**
     * The first ticked day, from today on, whose hour and minute are still ahead of now; with no
     * day ticked, the next time that hour and minute come round.
     */
    static long nextTime(AlarmClock alarm, long now) {
        boolean[] days = alarm.days();
        boolean anyDay = false;
        for (boolean day : days) {
            anyDay |= day;
        }
        Calendar time = Calendar.getInstance();
        time.setTimeInMillis(now);
        time.set(Calendar.HOUR_OF_DAY, alarm.hour);
        time.set(Calendar.MINUTE, alarm.minute);
        time.set(Calendar.SECOND, 0);
        time.set(Calendar.MILLISECOND, 0);
        while (time.getTimeInMillis() <= now || anyDay && !days[time.get(Calendar.DAY_OF_WEEK) - 1]) {
            time.add(Calendar.DAY_OF_MONTH, 1);
        }
        return time.getTimeInMillis();
    }
}
