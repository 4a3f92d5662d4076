/*
 * Shows Sunday to Saturday as a multiple-choice list and ticks the rows from the shared
 * AlarmClockBuilder.alarm's days(). Each tap copies all seven ticks back to that alarm and
 * rebuilds its repeat label. Day names come from English DateFormatSymbols whatever the device
 * locale, which keeps the label comparisons below fixed.
 */
package com.bellabex.alarmclock.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.bellabex.alarmclock.AlarmClockBuilder;
import com.bellabex.alarmclock.AlarmClockLab;

import java.text.DateFormatSymbols;
import java.util.Arrays;
import java.util.Locale;

/**
 * The seven days of the week, each ticked as the edited alarm repeats on it. Ticking sets the
 * alarm's days and its repeat label.
 */
public class BellaBexRepeatActivity extends BaseActivity {

    public static Intent newIntent(Context context) {
        return new Intent(context, BellaBexRepeatActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final AlarmClockLab alarm = AlarmClockBuilder.alarm;
        final DateFormatSymbols symbols = new DateFormatSymbols(Locale.ENGLISH);
        final ListView list = new ListView(this);
        list.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        // getWeekdays has an empty slot 0 and Sunday to Saturday at 1 to 7, as Calendar numbers
        // them. Copying 1 up to 8 leaves seven names whose positions match days().
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_multiple_choice,
                Arrays.copyOfRange(symbols.getWeekdays(), 1, 8)));
        boolean[] days = alarm.days();
        for (int i = 0; i < 7; i++) {
            list.setItemChecked(i, days[i]);
        }
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions never ticked read as false. Every tap rewrites all seven days, so
                // after each tap the alarm matches the list.
                SparseBooleanArray checked = list.getCheckedItemPositions();
                alarm.setSunday(checked.get(0)).setMonday(checked.get(1)).setTuesday(checked.get(2))
                        .setWednesday(checked.get(3)).setThursday(checked.get(4)).setFriday(checked.get(5))
                        .setSaturday(checked.get(6));
                // The short names of the ticked days in week order, with a name of its own for
                // Monday to Friday and for no day at all.
                StringBuilder label = new StringBuilder();
                for (int i = 0; i < 7; i++) {
                    if (checked.get(i)) {
                        label.append(' ').append(symbols.getShortWeekdays()[i + 1]);
                    }
                }
                // Example: Tuesday to Saturday ticked builds " Tue Wed Thu Fri Sat", which trims
                // to "Tue Wed Thu Fri Sat" and is kept as it is.
                String repeat = label.toString().trim();
                if (repeat.equals("Mon Tue Wed Thu Fri")) {
                    repeat = "Week day";
                } else if (repeat.isEmpty()) {
                    repeat = "Once";
                }
                alarm.setRepeat(repeat);
            }
        });
        setContentView(list);
    }
}
