// Stand-in for the wheel view library, which no registry serves: the adapter of a WheelView, which
// makes each row's view from the wheel's item and leaves its styling to the wheel.
package com.mrgeneralw.wheelview.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mrgeneralw.wheelview.view.WheelView;

public abstract class BaseWheelAdapter<T> extends BaseAdapter {
    public WheelView wheel;

    @Override
    public int getCount() {
        return wheel.rows();
    }

    @SuppressWarnings("unchecked")
    @Override
    public T getItem(int position) {
        return (T) wheel.item(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = bindView(getItem(position), convertView, parent);
        wheel.style((TextView) view, position);
        return view;
    }

    /**
     * Makes the row's view, a TextView, for the item; the item is null on the blank rows that let
     * the first and last items of a wheel without loop reach the middle.
     */
    protected abstract View bindView(T item, View convertView, ViewGroup parent);
}
