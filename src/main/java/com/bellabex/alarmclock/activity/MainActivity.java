/*
 * Builds its layout in code, a button above a list. It refills the list from AlarmClockDao in
 * onResume, so changes made on the add screen show on return. The alarms field keeps the same
 * order as the adapter's rows, which lets a tap or long press map a position straight to an alarm.
 */
package com.bellabex.alarmclock.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.bellabex.alarmclock.AlarmClock;
import com.bellabex.alarmclock.db.AlarmClockDao;
import com.yinc.alarmclock.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The start screen: the saved alarms, a tap to edit one, a long press to delete it, and a button
 * to add one.
 */
public class MainActivity extends BaseActivity {
    private ListView listView;
    private List<AlarmClock> alarms;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        Button add = new Button(this);
        add.setText(R.string.add_alarm);
        add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Type 1 with no alarm opens the add screen for a new alarm; tapping a row sends
                // type 2 with that row's alarm parcelled.
                startActivity(AddAlarmActivity.newIntent(MainActivity.this, 1, null));
            }
        });
        listView = new ListView(this);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                startActivity(AddAlarmActivity.newIntent(MainActivity.this, 2, alarms.get(position)));
            }
        });
        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // The list is reloaded at once so positions keep matching alarms. Returning true
                // consumes the press, so no tap follows it.
                AlarmClockDao.deleteAlarm(MainActivity.this, alarms.get(position).id);
                showAlarms();
                return true;
            }
        });
        root.addView(add);
        root.addView(listView);
        setContentView(root);
    }

    @Override
    protected void onResume() {
        super.onResume();
        showAlarms();
    }

    private void showAlarms() {
        alarms = AlarmClockDao.getAllAlarms(this);
        List<String> rows = new ArrayList<>();
        for (AlarmClock alarm : alarms) {
            // Example: 6, 5 and "Once" give "06:05  Once"; Locale.US keeps the digits ASCII.
            rows.add(String.format(Locale.US, "%02d:%02d  %s", alarm.hour, alarm.minute, alarm.repeat));
        }
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, rows));
    }
}
