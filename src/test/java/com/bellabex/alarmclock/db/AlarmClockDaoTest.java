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

    private static AlarmClockLab alarm(int hour) {
        return new AlarmClockLab().setName("n" + hour).setEnable(true).setHour(hour).setMinute(59).setRepeat("Sat")
                .setSaturday(true).setRingPosition(2).setRing("Gentle bell").setVolume(5).setVibrate(true)
                .setRemind(20).setNextTime(123456789L);
    }

    private static void assertAlarm(AlarmClock expected, AlarmClock actual) throws Exception {
        for (Field field : AlarmClock.class.getFields()) {
            assertEquals(field.getName(), field.get(expected), field.get(actual));
        }
    }

    @Test
    public void insertsReadsUpdatesAndDeletesRows() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        AlarmClockDao.insertAlarm(context, alarm(7));
        AlarmClockDao.insertAlarm(context, alarm(8));
        List<AlarmClock> all = AlarmClockDao.getAllAlarms(context);
        assertEquals(2, all.size());
        assertAlarm(alarm(8).setId(2), all.get(0));
        assertAlarm(alarm(7).setId(1), all.get(1));

        AlarmClockDao.updateAlarm(context, alarm(9).setId(1).setEnable(false).setSaturday(false));
        all = AlarmClockDao.getAllAlarms(context);
        assertAlarm(alarm(8).setId(2), all.get(0));
        assertAlarm(alarm(9).setId(1).setEnable(false).setSaturday(false), all.get(1));

        AlarmClockDao.deleteAlarm(context, 2);
        all = AlarmClockDao.getAllAlarms(context);
        assertEquals(1, all.size());
        assertEquals(1, all.get(0).id);
    }

    @Test
    public void alarmComesBackWholeFromAnIntent() throws Exception {
        Intent intent = AddAlarmActivity.newIntent(RuntimeEnvironment.getApplication(), 2, alarm(7).setId(3).setMonday(true));
        Parcel parcel = Parcel.obtain();
        intent.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        Intent read = Intent.CREATOR.createFromParcel(parcel);
        read.setExtrasClassLoader(AlarmClock.class.getClassLoader());
        assertAlarm(alarm(7).setId(3).setMonday(true), read.getParcelableExtra(AddAlarmActivity.ALARM_CLOCK));
    }
}
