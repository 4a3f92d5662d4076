/*
 * Starts the screen named by the package's launch Intent, which also checks which activity is the
 * launcher. It then checks the list rows, the Intents for adding and editing, and deleting by long
 * press.
 */
package com.bellabex.alarmclock.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ListView;

import com.bellabex.alarmclock.AlarmClock;
import com.bellabex.alarmclock.AlarmClockLab;
import com.bellabex.alarmclock.db.AlarmClockDao;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void listsAddsEditsAndDeletesAlarms() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        AlarmClockDao.insertAlarm(context, new AlarmClockLab().setHour(6).setMinute(5).setRepeat("Once"));
        AlarmClockDao.insertAlarm(context, new AlarmClockLab().setHour(18).setMinute(30).setRepeat("Week day"));

        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Activity activity = Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName())
                .asSubclass(Activity.class), launch).setup().get();
        // The content view's one child is the layout MainActivity builds: child 0 is the add
        // button and child 1 the list.
        ViewGroup root = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        ListView list = (ListView) root.getChildAt(1);
        assertEquals(2, list.getCount());
        // The newer row comes first, and hours and minutes are padded to two digits.
        assertEquals("18:30  Week day", list.getItemAtPosition(0));
        assertEquals("06:05  Once", list.getItemAtPosition(1));

        root.getChildAt(0).performClick();
        assertEquals(1, shadowOf(activity).getNextStartedActivity().getIntExtra(AddAlarmActivity.TYPE, 0));
        list.performItemClick(null, 1, 1);
        Intent edit = shadowOf(activity).getNextStartedActivity();
        assertEquals(AddAlarmActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals(2, edit.getIntExtra(AddAlarmActivity.TYPE, 0));
        // The alarm travels in the Intent as a parcel, so its hour can be read back.
        assertEquals(6, ((AlarmClock) edit.getParcelableExtra(AddAlarmActivity.ALARM_CLOCK)).hour);

        // Long-pressing position 0 deletes the 18:30 row; the list is reloaded and only 06:05
        // remains.
        list.getOnItemLongClickListener().onItemLongClick(list, null, 0, 0);
        assertEquals(1, list.getCount());
        assertEquals(6, AlarmClockDao.getAllAlarms(context).get(0).hour);
    }
}
