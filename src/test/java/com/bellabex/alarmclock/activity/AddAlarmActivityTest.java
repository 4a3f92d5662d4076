/*
 * Drives the add and edit screen end to end under Robolectric. The first test picks a time on the
 * wheels, opens the repeat, remind and ring choosers, and saves from the menu. It then checks the
 * stored row, the exact AlarmManager entry and what firing that entry does. Other tests check that
 * editing changes only its own row, that the wheels show 12 with AM or PM, and how a stored time
 * spaces out the full-screen ad.
 */
package com.bellabex.alarmclock.activity;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.Vibrator;
import android.support.v7.app.AlertDialog;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.SeekBar;

import com.bellabex.alarmclock.AlarmClock;
import com.bellabex.alarmclock.AlarmClockLab;
import com.bellabex.alarmclock.db.AlarmClockDao;
import com.mrgeneralw.wheelview.view.WheelView;
import com.yinc.alarmclock.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;
import java.util.Calendar;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AddAlarmActivityTest {
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Robolectric keeps alarms set on the system AlarmManager in this shadow, so tests can read
     * and fire them.
     */
    private final ShadowAlarmManager alarmManager = shadowOf(context.getSystemService(AlarmManager.class));

    private ActivityController<AddAlarmActivity> start(int type, AlarmClock alarm) {
        return Robolectric.buildActivity(AddAlarmActivity.class, AddAlarmActivity.newIntent(context, type, alarm)).setup();
    }

    /** Taps a row of a wheel, or of the list that fills a screen when listId is 0. */
    private static void pick(Activity activity, int listId, int row) {
        ListView list = listId != 0 ? activity.findViewById(listId)
                : (ListView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        // A null view is enough here, since the listeners these screens use read only the
        // position.
        list.performItemClick(null, row, row);
    }

    private static Activity opened(Activity activity, int rowId, Class<? extends Activity> screen) {
        activity.findViewById(rowId).performClick();
        // Robolectric records the Intent instead of launching it, so the chooser is built from
        // that Intent. The chooser then writes to AlarmClockBuilder.alarm.
        return Robolectric.buildActivity(screen, shadowOf(activity).getNextStartedActivity()).setup().get();
    }

    @Test
    public void addsSchedulesAndSoundsAnAlarm() {
        ActivityController<AddAlarmActivity> controller = start(1, null);
        AddAlarmActivity activity = controller.get();
        pick(activity, R.id.noon_view, 2); // PM, after the blank row
        pick(activity, R.id.hour_view, 3);
        pick(activity, R.id.minute_view, 7);
        // A new alarm starts with Monday to Friday ticked, so turning Monday off and Saturday on
        // leaves Tue to Sat.
        Activity repeat = opened(activity, R.id.id_add_repeat_whole, BellaBexRepeatActivity.class);
        pick(repeat, 0, 1); // Monday off
        pick(repeat, 0, 6); // Saturday on
        Activity remind = opened(activity, R.id.add_remind_whole, BellaBexRemindActivity.class);
        // Row 2 is ten minutes, stored as remind 10; the screen finishes on the tap.
        pick(remind, 0, 2);
        assertTrue(remind.isFinishing());
        activity.findViewById(R.id.id_add_ring_whole).performClick();
        // Idling runs the pending fragment transaction so the ring dialog exists. Its row 1 is
        // saved as ringPosition 1 with the text Bird song.
        shadowOf(getMainLooper()).idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
        SeekBar volume = activity.findViewById(R.id.add_volume_bar);
        volume.setProgress(4);
        // Calls the stop-tracking callback by hand, as the end of a drag would; the saved volume
        // of 4 is checked below.
        shadowOf(volume).getOnSeekBarChangeListener().onStopTrackingTouch(volume);
        activity.findViewById(R.id.add_vibrate_switch).performClick();
        // Moving the main clock 300 ms lets delayed work run before the banner is checked.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(300));
        ViewGroup banner = activity.findViewById(R.id.ad_banner);
        assertEquals(1, banner.getChildCount());
        shadowOf(activity).clickMenuItem(R.id.id_finish);

        AlarmClock a = AlarmClockDao.getAllAlarms(context).get(0);
        assertEquals("15:7 Tue Wed Thu Fri Sat false true Bird song 1 10 4 true true", a.hour + ":" + a.minute + " "
                + a.repeat + " " + a.monday + " " + a.saturday + " " + a.ring + " " + a.ringPosition + " "
                + a.remind + " " + a.volume + " " + a.vibrate + " " + a.enable);
        assertEquals(1, alarmManager.getScheduledAlarms().size());
        ShadowAlarmManager.ScheduledAlarm scheduled = alarmManager.getScheduledAlarms().get(0);
        Calendar due = Calendar.getInstance();
        due.setTimeInMillis(scheduled.triggerAtTime);
        // A window of 0 means an exact alarm. Only Tue to Sat are ticked, so the day falls after
        // Monday.
        assertEquals("15:7 0", due.get(Calendar.HOUR_OF_DAY) + ":" + due.get(Calendar.MINUTE) + " " + scheduled.getWindowLengthMs());
        assertTrue(due.get(Calendar.DAY_OF_WEEK) > Calendar.MONDAY && due.getTimeInMillis() > System.currentTimeMillis());

        MediaPlayer[] player = new MediaPlayer[1];
        // Giving every source empty media info lets the shadow player prepare the default alarm
        // Uri; the create listener keeps the receiver's player.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
        ShadowMediaPlayer.setCreateListener((mediaPlayer, shadow) -> player[0] = mediaPlayer);
        alarmManager.fireAlarm(scheduled);
        shadowOf(getMainLooper()).idle();
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(player[0]).getState());
        assertEquals(4 / 7f, shadowOf(player[0]).getLeftVolume(), 0.001);
        assertTrue(shadowOf(context.getSystemService(Vibrator.class)).isVibrating());
        // Because days are ticked, the receiver schedules again under the same request code,
        // leaving one entry.
        assertEquals(1, alarmManager.getScheduledAlarms().size());
        controller.destroy();
        assertEquals(0, banner.getChildCount());
    }

    @Test
    public void editsItsOwnRowAndWheelsKeepTheHalfDay() {
        // getAllAlarms returns the newest row first, so all.get(0) is the hour-12 alarm and
        // all.get(1) the hour-0 one.
        AlarmClockDao.insertAlarm(context, new AlarmClockLab().setEnable(true));
        AlarmClockDao.insertAlarm(context, new AlarmClockLab().setHour(12));
        List<AlarmClock> all = AlarmClockDao.getAllAlarms(context);
        Activity noon = start(2, all.get(0)).get();
        Activity midnight = start(2, all.get(1)).get();
        assertEquals(0, ((WheelView) noon.findViewById(R.id.hour_view)).getSelection()); // "12"
        assertEquals(1, ((WheelView) noon.findViewById(R.id.noon_view)).getSelection()); // PM
        assertEquals(0, ((WheelView) midnight.findViewById(R.id.hour_view)).getSelection());
        assertEquals(0, ((WheelView) midnight.findViewById(R.id.noon_view)).getSelection());
        // Row 2 of the AM/PM wheel is PM after its blank row. PM with the "12" hour and minute 30
        // saves 12:30 on the hour-0 alarm, while the other row stays 12:00.
        pick(midnight, R.id.noon_view, 2);
        pick(midnight, R.id.minute_view, 30);
        shadowOf(midnight).clickMenuItem(R.id.id_finish);

        all = AlarmClockDao.getAllAlarms(context);
        assertEquals("12:0 12:30", all.get(0).hour + ":" + all.get(0).minute + " " + all.get(1).hour + ":" + all.get(1).minute);
        assertEquals(1, alarmManager.getScheduledAlarms().size());
    }

    @Test
    public void throttlesTheFullScreenAd() {
        SharedPreferences boot = context.getSharedPreferences("boot", Context.MODE_PRIVATE);
        // The stored -1 makes the first call record 0 and show nothing; the second call stores a
        // positive time and logs once under AdClient.
        boot.edit().putLong(" ", -1).commit();
        AddAlarmActivity activity = start(1, null).get();
        activity.showInterstitial("full_finish", " ");
        assertEquals(0, boot.getLong(" ", 5));
        assertTrue(ShadowLog.getLogsForTag("AdClient").isEmpty());
        activity.showInterstitial("full_finish", " ");
        assertTrue(boot.getLong(" ", 0) > 0);
        assertEquals(1, ShadowLog.getLogsForTag("AdClient").size());
    }
}
