/*
 * Checks that every public field of AlarmClock survives a round trip through the database and
 * through an Intent parcel. The alarm helper sets most fields to non-default values, and
 * assertAlarm compares every field by reflection. A new field that either path drops therefore
 * fails here.
 */
package com.bellabex.alarmclock.db;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.Intent;
import android.os.Parcel;

import com.bellabex.alarmclock.AlarmClock;
import com.bellabex.alarmclock.AlarmClockLab;
import com.bellabex.alarmclock.activity.AddAlarmActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AlarmClockDaoTest {
    private final Context context = RuntimeEnvironment.getApplication();

    private static AlarmClockLab alarm(int id, int hour) {
        return new AlarmClockLab().setId(id).setName("n").setEnable(true).setHour(hour).setMinute(59).setRepeat("Sat")
                .setSaturday(true).setRingPosition(2).setRing("r").setVolume(5).setVibrate(true).setRemind(20)
                .setNextTime(123456789L);
    }

    private static void assertAlarm(AlarmClock expected, AlarmClock actual) throws Exception {
        for (Field field : AlarmClock.class.getFields()) {
            assertEquals(field.getName(), field.get(expected), field.get(actual));
        }
    }

    @Test
    public void insertsReadsUpdatesAndDeletesRows() throws Exception {
        // The ids given to insert are not kept: the rows come back as 1 and 2, newest first, and
        // the update rewrites row 1 by its id.
        AlarmClockDao.insertAlarm(context, alarm(0, 7));
        AlarmClockDao.insertAlarm(context, alarm(0, 8));
        AlarmClockDao.updateAlarm(context, alarm(1, 9).setEnable(false).setSaturday(false).setMonday(true));
        List<AlarmClock> all = AlarmClockDao.getAllAlarms(context);
        assertAlarm(alarm(2, 8), all.get(0));
        assertAlarm(alarm(1, 9).setEnable(false).setSaturday(false).setMonday(true), all.get(1));
        AlarmClockDao.deleteAlarm(context, 2);
        assertEquals(1, AlarmClockDao.getAllAlarms(context).get(0).id);
        assertEquals(1, AlarmClockDao.getAllAlarms(context).size());
    }

    @Test
    public void alarmComesBackWholeFromAnIntent() throws Exception {
        Parcel parcel = Parcel.obtain();
        AddAlarmActivity.newIntent(context, 2, alarm(3, 7).setMonday(true)).writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        Intent read = Intent.CREATOR.createFromParcel(parcel);
        // The extras need a class loader that can find AlarmClock before getParcelableExtra can
        // rebuild it.
        read.setExtrasClassLoader(AlarmClock.class.getClassLoader());
        assertAlarm(alarm(3, 7).setMonday(true), read.getParcelableExtra(AddAlarmActivity.ALARM_CLOCK));
    }
}
