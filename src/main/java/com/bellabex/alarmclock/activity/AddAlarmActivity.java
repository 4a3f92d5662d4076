/*
 * Lets the user create or edit one alarm. onCreate fills a working AlarmClockLab in one of two
 * ways: with weekday defaults at the current time (type 1), or with a copy of the AlarmClock
 * passed in the intent (type 2). It then binds that copy to a 12-hour wheel picker with an AM/PM
 * wheel, a volume bar, a vibrate toggle and rows that open the repeat, ring and remind choosers.
 * Each widget listener writes straight into the copy. Only the finish menu item saves it through
 * AlarmClockDao and schedules it when enabled. Leaving passes through a time-throttled full-screen
 * ad check.
 */
package com.bellabex.alarmclock.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.AppCompatSeekBar;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.android.client.AdClient;
import com.bellabex.alarmclock.AlarmClock;
import com.bellabex.alarmclock.AlarmClockBuilder;
import com.bellabex.alarmclock.AlarmClockLab;
import com.bellabex.alarmclock.RingDialogFragment;
import com.bellabex.alarmclock.db.AlarmClockDao;
import com.bellabex.alarmclock.manager.AlarmScheduler;
import com.bellabex.alarmclock.view.WheelAdapter;
import com.mrgeneralw.wheelview.view.WheelStyle;
import com.mrgeneralw.wheelview.view.WheelView;
import com.yinc.alarmclock.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONObject;

public class AddAlarmActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Intent extra keys written by newIntent and read back in onCreate; both sides must use the
     * same constants.
     */
    public static final String ALARM_CLOCK = "alarm_clock";
    public static final String TYPE = "type";
    /**
     * 1 means a new alarm with defaults, 2 means editing the alarm passed in the intent; onCreate
     * and onOptionsItemSelected both branch on it.
     */
    private int type;
    /**
     * 1 for AM (hours 0–11), 2 for PM (hours 12–23); the hour and noon wheel listeners use it to
     * turn a 12-hour wheel position into a 0–23 hour.
     */
    private int noon;
    /**
     * Working copy that every listener edits in place; nothing reaches the database until the
     * finish menu item is tapped.
     */
    private AlarmClockLab alarm;
    private int[] defaultTime;
    private TextView titleView;

    public static Intent newIntent(Context context, int type, AlarmClock alarmClock) {
        Intent intent = new Intent(context, AddAlarmActivity.class);
        intent.putExtra(TYPE, type);
        intent.putExtra(ALARM_CLOCK, alarmClock);
        return intent;
    }

    private Toolbar toolbar;
    private RelativeLayout repeatWhole;
    private TextView repeatContent;
    private RelativeLayout ringWhole;
    private TextView ringContent;
    private AppCompatSeekBar volumeBar;
    private ImageView vibrateSwitch;
    private RelativeLayout remindWhole;
    private TextView remindContent;
    private WheelView hourWheel;
    private WheelView minuteWheel;
    private LinearLayout adContainer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_alarm);

        Intent intent = getIntent();
        type = intent.getIntExtra(TYPE, 0);
        // Fresh object that the branches below fill; a type other than 1 or 2 leaves it exactly as
        // the builder produced it.
        alarm = new AlarmClockBuilder().build(0);

        titleView = findViewById(R.id.id_toolbar_title);

        if (type == 1) {
            // Index 0 is the hour of day (0–23) and index 1 the minute, so a new alarm starts at
            // the moment the screen opens.
            defaultTime = currentTime();
            alarm.setEnable(true);
            alarm.setHour(defaultTime[0]);
            alarm.setMinute(defaultTime[1]);
            alarm.setRepeat("Week day");
            alarm.setSunday(false);
            alarm.setMonday(true);
            alarm.setTuesday(true);
            alarm.setWednesday(true);
            alarm.setThursday(true);
            alarm.setFriday(true);
            alarm.setSaturday(false);
            alarm.setRingPosition(0);
            alarm.setRing("Sweet morning");
            alarm.setVolume(7);
            alarm.setVibrate(false);
            alarm.setRemind(3);
            titleView.setText(getString(R.string.add_alarm));
        } else if (type == 2) {
            AlarmClock oldAlarm = intent.getParcelableExtra(ALARM_CLOCK);
            // The id is copied so that updateAlarm later matches the same row in the alarm_clock
            // table.
            alarm.setId(oldAlarm.id);
            alarm.setName(oldAlarm.name);
            alarm.setEnable(oldAlarm.enable);
            alarm.setHour(oldAlarm.hour);
            alarm.setMinute(oldAlarm.minute);
            alarm.setRepeat(oldAlarm.repeat);
            alarm.setSunday(oldAlarm.sunday);
            alarm.setMonday(oldAlarm.monday);
            alarm.setTuesday(oldAlarm.tuesday);
            alarm.setWednesday(oldAlarm.wednesday);
            alarm.setThursday(oldAlarm.thursday);
            alarm.setFriday(oldAlarm.friday);
            alarm.setSaturday(oldAlarm.saturday);
            alarm.setRingPosition(oldAlarm.ringPosition);
            alarm.setRing(oldAlarm.ring);
            alarm.setVolume(oldAlarm.volume);
            alarm.setVibrate(oldAlarm.vibrate);
            alarm.setRemind(oldAlarm.remind);
            titleView.setText(getString(R.string.edit_alarm));
        }
        // Derived from the 24-hour value, e.g. hour 15 gives noon 2 (PM) and hour 0 gives noon 1
        // (AM).
        noon = alarm.hour < 12 ? 1 : 2;

        toolbar = findViewById(R.id.id_toolbar);
        repeatWhole = findViewById(R.id.id_add_repeat_whole);
        repeatContent = findViewById(R.id.id_add_repeat_content);
        ringWhole = findViewById(R.id.id_add_ring_whole);
        ringContent = findViewById(R.id.id_add_ring_content);
        volumeBar = findViewById(R.id.add_volume_bar);
        vibrateSwitch = findViewById(R.id.add_vibrate_switch);
        remindWhole = findViewById(R.id.add_remind_whole);
        remindContent = findViewById(R.id.id_add_remind_content);
        adContainer = findViewById(R.id.ad_banner);

        // The banner is attached 300 ms after creation; if AdClient returns no view, the container
        // is left as it is.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                View view = AdClient.getBannerView("default");
                if (view != null) {
                    if (adContainer.getChildCount() > 0) {
                        adContainer.removeAllViews();
                    }
                    // A View can have only one parent, and addView throws if the banner is still
                    // attached to an earlier container, so it is detached first.
                    if (view.getParent() != null) {
                        ((ViewGroup) view.getParent()).removeAllViews();
                    }
                    adContainer.addView(view);
                    adContainer.setVisibility(View.VISIBLE);
                }
            }
        }, 300);

        RelativeLayout bottomView = findViewById(R.id.add_picker_whole);
        // The inflated 12-hour layout must contain hour_view, minute_view and noon_view, because
        // setupTimePicker looks all three up in it.
        View wheelView = LayoutInflater.from(this).inflate(R.layout.new_time_picker_layout_12, bottomView);
        // Passing 2 selects the 12-hour branch of setupTimePicker, which also wires the AM/PM
        // wheel.
        setupTimePicker(2, wheelView);

        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);//显示返回图标
        actionBar.setDisplayShowTitleEnabled(false);//不显示中间标题部分
        toolbar.setNavigationIcon(R.drawable.back_icon);//设置导航图标

        ringContent.setText(alarm.ring);
        vibrateSwitch.setImageResource(alarm.vibrate ? R.drawable.item_on : R.drawable.item_off);

        repeatWhole.setOnClickListener(this);
        ringWhole.setOnClickListener(this);
        remindWhole.setOnClickListener(this);
        // The bar runs 0–7, matching the default volume of 7 set for new alarms.
        volumeBar.setMax(7);
        volumeBar.setProgress(alarm.volume);
        volumeBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // The volume is read only when the finger lifts, so intermediate positions during
                // a drag are never stored.
                alarm.volume = seekBar.getProgress();
                AdClient.trackEvent("音量大小", "点击次数", "", 1);
            }
        });
        vibrateSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag and the icon are flipped together so the switch image always mirrors
                // alarm.vibrate.
                if (alarm.vibrate) {
                    alarm.setVibrate(false);
                    vibrateSwitch.setImageResource(R.drawable.item_off);
                } else {
                    alarm.setVibrate(true);
                    vibrateSwitch.setImageResource(R.drawable.item_on);
                }
                AdClient.trackEvent("震动开关", "点击次数", "", 1);
            }
        });
    }

    /**
     * Wires the hour and minute wheels to the working alarm. A type of 1 gives a 24-hour wheel;
     * any other value gives a 12-hour wheel plus an AM/PM wheel. The parameter shadows the
     * activity's own type field.
     */
    private void setupTimePicker(int type, View parent) {
        hourWheel = parent.findViewById(R.id.hour_view);
        minuteWheel = parent.findViewById(R.id.minute_view);
        WheelStyle wheelStyle = new WheelStyle();
        wheelStyle.textColor = ContextCompat.getColor(this, R.color.A7);
        wheelStyle.selectedTextColor = ContextCompat.getColor(this, R.color.A1);
        wheelStyle.backgroundColor = ContextCompat.getColor(this, R.color.A8);
        wheelStyle.textSize = 50;
        wheelStyle.selectedTextSize = 54;

        hourWheel.setWheelSize(3);
        minuteWheel.setWheelSize(3);

        // A 24-item list makes the position equal the hour; a 12-item list starts with "12", so
        // the position equals the hour modulo 12.
        int maxHour = type == 1 ? 24 : 12;
        hourWheel.setWheelData(buildHourItems(maxHour));
        minuteWheel.setWheelData(buildMinuteItems());
        hourWheel.setLoop(true);
        minuteWheel.setLoop(true);
        hourWheel.setWheelAdapter(new WheelAdapter(this, 1));
        minuteWheel.setWheelAdapter(new WheelAdapter(this, 1));
        hourWheel.setStyle(wheelStyle);
        minuteWheel.setStyle(wheelStyle);
        // The minute items run 00–59, so the stored minute is used directly as the wheel position,
        // and the position chosen later is stored directly as the minute.
        minuteWheel.setListViewSelection(alarm.minute);

        Log.e("chfq", "==alarmClockLab.minute==" + alarm.minute);

        minuteWheel.setOnWheelItemSelectedListener(new WheelView.OnWheelItemSelectedListener() {
            @Override
            public void onItemSelected(int position, Object o) {
                Log.e("chfq", "==alarmClockLab.minute==position==" + position);
                alarm.minute = position;
            }
        });

        Log.e("chfq", "==type==" + type + "==noon==" + noon);

        if (type == 1) {
            hourWheel.setListViewSelection(alarm.hour);
            hourWheel.setOnWheelItemSelectedListener(new WheelView.OnWheelItemSelectedListener() {
                @Override
                public void onItemSelected(int position, Object o) {
                    alarm.hour = position;
                }
            });
        } else {
            // Converts to a 12-hour position, e.g. hour 15 (PM) selects position 3, which shows
            // "03", and hour 0 (AM) selects position 0, which shows "12".
            hourWheel.setListViewSelection(noon == 1 ? alarm.hour : alarm.hour - 12);
            hourWheel.setOnWheelItemSelectedListener(new WheelView.OnWheelItemSelectedListener() {
                @Override
                public void onItemSelected(int position, Object o) {
                    // The noon field is read when the selection happens, so the current AM/PM
                    // choice applies; e.g. PM at position 0 gives hour 12, and AM at position 0
                    // gives hour 0.
                    alarm.hour = noon != 1 ? position + 12 : position;
                }
            });

            WheelView noonWheel = parent.findViewById(R.id.noon_view);
            WheelStyle noonWheelStyle = new WheelStyle();
            noonWheelStyle.textColor = ContextCompat.getColor(this, R.color.A7);
            noonWheelStyle.selectedTextColor = ContextCompat.getColor(this, R.color.A1);
            noonWheelStyle.backgroundColor = ContextCompat.getColor(this, R.color.A8);
            noonWheelStyle.textSize = 12;
            noonWheelStyle.selectedTextSize = 16;

            noonWheel.setWheelSize(3);
            noonWheel.setStyle(noonWheelStyle);
            List<String> noonItems = new ArrayList<>();
            noonItems.add("AM");
            noonItems.add("PM");
            noonWheel.setWheelData(noonItems);
            noonWheel.setWheelAdapter(new WheelAdapter(this, 2));
            // Position 0 is "AM" and 1 is "PM", the reverse of the mapping in the listener below,
            // which adds 1.
            noonWheel.setListViewSelection(noon == 1 ? 0 : 1);
            noonWheel.setOnWheelItemSelectedListener(new WheelView.OnWheelItemSelectedListener() {
                @Override
                public void onItemSelected(int position, Object o) {
                    noon = position + 1;
                    // The hour is recomputed from the hour wheel's current position so that
                    // changing only AM/PM updates it, e.g. switching to PM with the hour wheel at
                    // 7 gives 19.
                    alarm.hour = noon == 1 ? hourWheel.getSelection() : hourWheel.getSelection() + 12;
                }
            });
        }
    }

    /**
     * Labels are refreshed from the working alarm each time the screen returns to the foreground,
     * for example after the repeat or remind screens opened in onClick.
     */
    @Override
    protected void onResume() {
        super.onResume();
        ringContent.setText(alarm.ring);
        repeatContent.setText(alarm.repeat);
        remindContent.setText(getSnoozeLabel(alarm.remind));
    }

    /**
     * A dialog such as the ring chooser does not pause the activity, so onResume does not run when
     * it closes; regaining window focus refreshes the ring label instead.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            ringContent.setText(alarm.ring);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.id_finish) {
            if (type == 1) {
                // The DAO does not return the new row's id, so the list is reloaded; it is ordered
                // by id descending, so index 0 is the row with the highest id, taken as the one
                // just inserted.
                AlarmClockDao.insertAlarm(this, alarm);
                List<AlarmClock> alarmClocks = AlarmClockDao.getAllAlarms(this);
                AlarmClock alarmClock = alarmClocks.get(0);
                if (alarmClock.enable) {
                    AlarmScheduler.schedule(getApplicationContext(), alarmClock);
                }
            } else if (type == 2) {
                // The update matches on the id copied in onCreate; the alarm is scheduled again
                // only when it is enabled.
                AlarmClockDao.updateAlarm(this, alarm);
                if (alarm.enable) {
                    AlarmScheduler.schedule(getApplicationContext(), alarm);
                }
            }
            AdClient.trackEvent("添加闹钟完成按钮", "点击次数", "", 1);
            // The ad check runs before the result is set and the screen finishes.
            showInterstitial("full_finish", " ");
            setResult(RESULT_OK);
            finish();

            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // super finishes the activity first, then the same throttled ad check used by the finish
        // button runs.
        super.onBackPressed();
        showInterstitial("full_finish", " ");
    }

    /**
     * Full-screen ads are throttled through the "boot" preferences, keyed by `key`. A stored -1
     * skips once and resets to 0. A stored 0 shows the ad at once. Otherwise the ad shows only
     * after the configured value × 1000 ms, for example 60 → 60000 ms.
     */
    public void showInterstitial(String tag, String key) {
        SharedPreferences preferences = getSharedPreferences("boot", MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        // Holds the time in milliseconds when an ad was last shown, or one of the special values 0
        // and -1.
        long lastPopAdTime = preferences.getLong(key, 0);
        if (lastPopAdTime == -1) {
            editor.putLong(key, 0).commit();
        } else {
            long now = System.currentTimeMillis();
            if (lastPopAdTime == 0) {
                AdClient.showFullAd(tag);
                // Stores the current time so that the next call measures the interval from this
                // showing.
                editor.putLong(key, now).commit();
            } else {
                try {
                    // If the config cannot be parsed, the exception is caught and printed, and no
                    // ad is shown; e.g. a last showing at 1,000,000 ms, now at 1,050,000 ms and a
                    // configured 60 gives 50,000 < 60,000, so nothing is shown.
                    JSONObject object = new JSONObject(AdClient.getAdConfig());
                    long seconds = object.optLong(key);
                    long time = now - lastPopAdTime;
                    Log.e("chfq", "minute=" + seconds + "=time=" + time);
                    if ((now - lastPopAdTime) >= seconds * 1000) {
                        Log.e("chfq", "====l - lastPopAdTime=====");
                        AdClient.showFullAd(tag);
                        editor.putLong(key, now).commit();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Each row opens its chooser and records one click event; the chosen value appears
            // through onResume or onWindowFocusChanged.
            case R.id.add_remind_whole:
                Intent remindIntent = new Intent(this, BellaBexRemindActivity.class);
                startActivity(remindIntent);
                AdClient.trackEvent("选择提醒时间", "点击次数", "", 1);
                break;
            case R.id.id_add_ring_whole:
                new RingDialogFragment().show(getSupportFragmentManager(), "ring");
                AdClient.trackEvent("选择铃声", "点击次数", "", 1);
                break;
            case R.id.id_add_repeat_whole:
                Intent intent = BellaBexRepeatActivity.newIntent(this);
                startActivity(intent);
                AdClient.trackEvent("选择重复", "点击次数", "", 1);
                break;
        }
    }

    /**
     * Only the values 3, 5, 10, 20 and 30 minutes have labels; any other value yields an empty
     * label.
     */
    private String getSnoozeLabel(int remind) {
        String snoozeLabel = "";
        if (remind == 3) {
            snoozeLabel = getString(R.string.three_minute);
        } else if (remind == 5) {
            snoozeLabel = getString(R.string.five_minutes);
        } else if (remind == 10) {
            snoozeLabel = getString(R.string.ten_minutes);
        } else if (remind == 20) {
            snoozeLabel = getString(R.string.twenty_minutes);
        } else if (remind == 30) {
            snoozeLabel = getString(R.string.half_an_hour);
        }
        return snoozeLabel;
    }

    private int[] currentTime() {
        Calendar calendar = Calendar.getInstance();
        // HOUR_OF_DAY is 0–23 in the device's default time zone, matching the 24-hour form stored
        // in the alarm.
        int hour = calendar.get(Calendar.HOUR_OF_DAY);//当前小时
        int minute = calendar.get(Calendar.MINUTE);//当前分钟
        return new int[]{hour, minute};
    }

    /**
     * For 12 this yields "12", "01" … "11" (12 items, with 12 standing in for hour 0); for 24 it
     * yields "00" … "23". Single digits are padded with a leading zero.
     */
    private List<String> buildHourItems(int maxHour) {
        List<String> data = new ArrayList<>();
        int min = 0;
        if (maxHour == 12) {
            min = 1;
            data.add("12");
        }
        for (int i = min; i < maxHour; i++) {
            data.add((i < 10 ? "0" : "") + i);
        }
        return data;
    }

    /**
     * Yields "00" … "59", so each item's position equals its minute value.
     */
    private List<String> buildMinuteItems() {
        List<String> data = new ArrayList<>();
        for (int i = 0; i < 60; i++) {
            data.add((i < 10 ? "0" : "") + i);
        }
        return data;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the "default" banner that was requested in onCreate.
        AdClient.closeBanner("default");
    }
}
