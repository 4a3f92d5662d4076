package com.bellabex.alarmclock.manager;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;

import com.bellabex.alarmclock.AlarmClock;
import com.bellabex.alarmclock.AlarmClockLab;
import com.bellabex.alarmclock.db.AlarmClockDao;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.Calendar;
import java.util.GregorianCalendar;

@RunWith(RobolectricTestRunner.class)
public class AlarmSchedulerTest {

    private static long at(int day, int hour, int minute) {
        // December 2026: the 16th is a Wednesday, the 19th a Saturday and the 20th a Sunday.
        return new GregorianCalendar(2026, Calendar.DECEMBER, day, hour, minute).getTimeInMillis();
    }

    @Test
    public void nextTimeIsTheFirstTickedDayStillAhead() {
        long wednesdayNoon = at(16, 12, 0);
        AlarmClockLab once = new AlarmClockLab().setHour(12).setMinute(30);
        assertEquals(at(16, 12, 30), AlarmScheduler.nextTime(once, wednesdayNoon));
        assertEquals(at(17, 12, 0), AlarmScheduler.nextTime(once.setMinute(0), wednesdayNoon));
        AlarmClockLab mondays = new AlarmClockLab().setHour(7).setMonday(true).setWednesday(true);
        assertEquals(at(21, 7, 0), AlarmScheduler.nextTime(mondays, wednesdayNoon));
        assertEquals(at(16, 7, 0), AlarmScheduler.nextTime(mondays, at(16, 6, 59)));
    }

    @Test
    public void deletedAlarmThatFiresDoesNothing() {
        Context context = RuntimeEnvironment.getApplication();
        AlarmClockDao.insertAlarm(context, new AlarmClockLab().setEnable(true).setMonday(true));
        AlarmClock alarm = AlarmClockDao.getAllAlarms(context).get(0);
        AlarmScheduler.schedule(context, alarm);
        AlarmClockDao.deleteAlarm(context, alarm.id);
        ShadowAlarmManager alarmManager = shadowOf(context.getSystemService(AlarmManager.class));
        alarmManager.fireAlarm(alarmManager.getScheduledAlarms().get(0));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(0, alarmManager.getScheduledAlarms().size());
    }
}
