// Stand-in for the wheel view library, which no registry serves: a ListView whose middle row is
// the selection. It settles on the row nearest the middle when a scroll stops, or on a tapped row.
package com.mrgeneralw.wheelview.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.mrgeneralw.wheelview.adapter.BaseWheelAdapter;

import java.util.List;

/**
 * Feeds its adapter through rows and item: a looping wheel repeats the data LOOP_ROUNDS times and
 * maps rows by modulo, otherwise wheelSize / 2 blank rows pad each end, so 5 items in a wheel of 3
 * give 7 rows, row 1 holding item 0. The height is fixed to wheelSize rows, and settle stores the
 * data index, recentres the list and tells the listener.
 */
public class WheelView extends ListView implements AbsListView.OnScrollListener, AdapterView.OnItemClickListener {

    public interface OnWheelItemSelectedListener {
        void onItemSelected(int position, Object item);
    }

    /** A looping wheel repeats its data this many times, starting in the middle round. */
    private static final int LOOP_ROUNDS = 1000;
    private int wheelSize = 3;
    private List<?> data;
    private boolean loop;
    private WheelStyle style = new WheelStyle();
    private int selection;
    private OnWheelItemSelectedListener listener;

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setDivider(null);
        setVerticalScrollBarEnabled(false);
        setOnScrollListener(this);
        setOnItemClickListener(this);
    }

    public void setWheelSize(int wheelSize) {
        this.wheelSize = wheelSize;
        requestLayout();
    }

    public void setWheelData(List<?> data) {
        this.data = data;
    }

    public void setLoop(boolean loop) {
        this.loop = loop;
    }

    public void setWheelAdapter(BaseWheelAdapter<?> adapter) {
        adapter.wheel = this;
        setAdapter(adapter);
    }

    public void setStyle(WheelStyle style) {
        this.style = style;
        setBackgroundColor(style.backgroundColor);
        invalidateViews();
    }

    public void setOnWheelItemSelectedListener(OnWheelItemSelectedListener listener) {
        this.listener = listener;
    }

    public void setListViewSelection(int index) {
        selection = index;
        setSelection(loop ? data.size() * LOOP_ROUNDS / 2 + index - wheelSize / 2 : index);
        invalidateViews();
    }

    public int getSelection() {
        return selection;
    }

    public int rows() {
        return loop ? data.size() * LOOP_ROUNDS : data.size() + wheelSize / 2 * 2;
    }

    private int index(int row) {
        return loop ? row % data.size() : row - wheelSize / 2;
    }

    public Object item(int row) {
        int index = index(row);
        return index >= 0 && index < data.size() ? data.get(index) : null;
    }

    public void style(TextView view, int row) {
        boolean selected = index(row) == selection;
        view.setVisibility(item(row) == null ? INVISIBLE : VISIBLE);
        view.setTextColor(selected ? style.selectedTextColor : style.textColor);
        view.setTextSize(selected ? style.selectedTextSize : style.textSize);
        view.setHeight(rowHeight());
    }

    private int rowHeight() {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, style.selectedTextSize * 1.5f,
                getResources().getDisplayMetrics());
    }

    private void settle(int row) {
        Object item = item(row);
        if (item != null) {
            setListViewSelection(index(row));
            if (listener != null) {
                listener.onItemSelected(selection, item);
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(wheelSize * rowHeight(), MeasureSpec.EXACTLY));
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        View top = getChildAt(0);
        if (scrollState == SCROLL_STATE_IDLE && top != null) {
            settle(getFirstVisiblePosition() + wheelSize / 2 + (top.getBottom() < top.getHeight() / 2 ? 1 : 0));
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        settle(position);
    }
}
