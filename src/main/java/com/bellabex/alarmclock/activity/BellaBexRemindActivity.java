/*
 * Fills a plain list with five snooze labels. A tap writes that row's minutes to the shared
 * AlarmClockBuilder.alarm and finishes the screen, so the alarm must be built before this screen
 * starts.
 */
package com.bellabex.alarmclock.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.bellabex.alarmclock.AlarmClockBuilder;
import com.yinc.alarmclock.R;

/**
 * The snooze choices. Choosing one sets the edited alarm's remind minutes and closes the screen.
 */
public class BellaBexRemindActivity extends BaseActivity {

    /**
     * Lined up with the labels below by position: row 2, the ten-minute label, stores 10.
     */
    private static final int[] MINUTES = {3, 5, 10, 20, 30};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ListView list = new ListView(this);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new String[]{
                getString(R.string.three_minute), getString(R.string.five_minutes), getString(R.string.ten_minutes),
                getString(R.string.twenty_minutes), getString(R.string.half_an_hour)}));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // No result Intent is sent; the opener sees the choice by reading the same static
                // alarm.
                AlarmClockBuilder.alarm.setRemind(MINUTES[position]);
                finish();
            }
        });
        setContentView(list);
    }
}
