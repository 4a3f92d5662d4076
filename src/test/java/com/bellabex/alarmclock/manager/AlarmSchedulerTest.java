/*
 * Checks AlarmScheduler.nextTime against fixed dates, and checks that a fired alarm whose row was
 * deleted is not set again.
 */
package com.bellabex.alarmclock.manager;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.os.Looper;

import com.bellabex.alarmclock.AlarmClock;
import com.bellabex.alarmclock.AlarmClockLab;
import com.bellabex.alarmclock.db.AlarmClockDao;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.GregorianCalendar;

@RunWith(RobolectricTestRunner.class)
public class AlarmSchedulerTest {

    /** A time in December 2026, whose 16th is a Wednesday and 21st a Monday. */
    private static long at(int day, int hour, int minute) {
        // Calendar months count from 0, so 11 is December; seconds are left at 0, as nextTime sets
        // them.
        return new GregorianCalendar(2026, 11, day, hour, minute).getTimeInMillis();
    }

    @Test
    public void nextTimeIsTheFirstTickedDayStillAhead() {
        AlarmClockLab once = new AlarmClockLab().setHour(12).setMinute(30);
        // At 12:00 the 12:30 alarm is still ahead that same day. At exactly 12:30 the time is not
        // after now, so the alarm moves to the 17th.
        assertEquals(at(16, 12, 30), AlarmScheduler.nextTime(once, at(16, 12, 0)));
        assertEquals(at(17, 12, 30), AlarmScheduler.nextTime(once, at(16, 12, 30)));
        AlarmClockLab days = new AlarmClockLab().setHour(7).setMonday(true).setWednesday(true);
        // At 6:59 on Wednesday the alarm still catches 7:00 that day. At 7:00, Thursday to Sunday
        // are skipped as unticked and Monday the 21st is chosen.
        assertEquals(at(16, 7, 0), AlarmScheduler.nextTime(days, at(16, 6, 59)));
        assertEquals(at(21, 7, 0), AlarmScheduler.nextTime(days, at(16, 7, 0)));
    }

    @Test
    public void deletedAlarmThatFiresDoesNothing() {
        Context context = RuntimeEnvironment.getApplication();
        AlarmClockDao.insertAlarm(context, new AlarmClockLab().setEnable(true).setMonday(true));
        AlarmClock alarm = AlarmClockDao.getAllAlarms(context).get(0);
        AlarmScheduler.schedule(context, alarm);
        // The entry stays set after the delete. Firing it finds no row, so the receiver neither
        // rings nor schedules again, and no entries remain.
        AlarmClockDao.deleteAlarm(context, alarm.id);
        ShadowAlarmManager alarmManager = shadowOf(context.getSystemService(AlarmManager.class));
        alarmManager.fireAlarm(alarmManager.getScheduledAlarms().get(0));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, alarmManager.getScheduledAlarms().size());
    }
}
