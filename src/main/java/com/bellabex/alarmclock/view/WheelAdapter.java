package com.bellabex.alarmclock.view;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mrgeneralw.wheelview.adapter.BaseWheelAdapter;

/**
 * Makes each row of a time wheel as a centred text. Type 1 is for the hour and minute wheels and
 * type 2 for the AM/PM wheel; both show their item as it is.
 */
public class WheelAdapter extends BaseWheelAdapter<String> {
    private final Context context;

    public WheelAdapter(Context context, int type) {
        this.context = context;
    }

    @Override
    protected View bindView(String item, View convertView, ViewGroup parent) {
        TextView view = convertView != null ? (TextView) convertView : new TextView(context);
        view.setGravity(Gravity.CENTER);
        view.setText(item);
        return view;
    }
}
