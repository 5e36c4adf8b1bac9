/*
 * Hosts a filter list whose layout showFilter inflates on demand: portrait when isMultiSwitch is
 * false, landscape when it is true. Each call builds a new LiveFilterAdapter, marks answerState as
 * the selected index and attaches a FilterItemClickListener that receives this view. getAdapter
 * and getListener let that click listener reach the current adapter and the OnFilterSelectListener
 * set by the caller. That OnFilterSelectListener stays null until setOnFilterSelectListener is
 * called.
 */
package com.elnoren.mobile.live;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.RelativeLayout;

import app.live.ui.FilterItemClickListener;
import app.live.ui.LiveFilterAdapter;

import com.elnoren.mobile.R;

/**
 * 筛选视图
 */

public class LiveFilterView extends RelativeLayout {

    public AdapterView<ListAdapter> listView;
    public OnFilterSelectListener listener;
    public LiveFilterAdapter adapter;

    public LiveFilterView(Context context) {
        super(context);
    }

    public LiveFilterView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LiveFilterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public static LiveFilterAdapter getAdapter(LiveFilterView view) {
        return view.adapter;
    }

    public static OnFilterSelectListener getListener(LiveFilterView view) {
        return view.listener;
    }

    /**
     * Portrait and landscape differ only in layout and the adapter flag. Each call replaces the
     * views of the previous one.
     */
    public void showFilter(boolean isMultiSwitch, int answerState) {
        // Without clearing, a second call would add another inflated layout next to the first, and
        // findViewById could then return the older list.
        removeAllViews();

        if (!isMultiSwitch) {
            inflate(getContext(), R.layout.view_filter_portrait, this);

            listView = findViewById(R.id.filter_listview);
            adapter = new LiveFilterAdapter(getContext(), isMultiSwitch);
            listView.setAdapter(adapter);
            bindItemClick();
            // The selection is set after the adapter is already attached, so notifyDataSetChanged
            // is needed to redraw the rows with the chosen index marked.
            adapter.setSelectedIndex(answerState);
            adapter.notifyDataSetChanged();
        } else {
            inflate(getContext(), R.layout.view_filter_landscape, this);

            listView = findViewById(R.id.filter_listview);
            adapter = new LiveFilterAdapter(getContext(), isMultiSwitch);
            listView.setAdapter(adapter);
            bindItemClick();
            adapter.setSelectedIndex(answerState);
            adapter.notifyDataSetChanged();
        }

    }

    private void bindItemClick() {

        listView.setOnItemClickListener(null);
        listView.setOnItemClickListener(new FilterItemClickListener(this));

    }

    public void setOnFilterSelectListener(OnFilterSelectListener listener) {
        this.listener = listener;
    }

    public interface OnFilterSelectListener {
        void onFilterSelected(int filterType);
    }

}
