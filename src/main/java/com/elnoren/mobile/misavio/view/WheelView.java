/*
 * Shows a vertical list of strings inside a ScrollView and pads it with offset blank rows at each
 * end, so the first and last real items can sit in the middle. setItems builds one TextView per
 * padded entry, and the first view's measured height fixes both the row height and the widget's
 * height. Every scroll change recolours the row nearest the middle. Lifting the finger posts a
 * SnapCheckRunnable after checkDelay ms. Selection indices are kept with the offset included.
 */
package com.elnoren.mobile.misavio.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import app.course.header.ScrollToIndexRunnable;
import app.course.header.SnapCheckRunnable;

/**
 * 滚轮选择控件 (分数选择等): 一列文字, 上下各留 offset 个空行, 停下时对齐到最近的一项
 */
public class WheelView extends ScrollView {

    public LinearLayout views;
    /**
     * Holds the padded list: setItems(["A","B"]) with offset 1 stores ["", "A", "B", ""].
     */
    public List<String> items = new ArrayList<>();
    // 上下各空出的行数
    public int offset = 1;
    public int displayItemCount;
    // 含前后空行的列表里选中的位置
    public int selectedIndex = 1;
    public int initialY;
    /**
     * Zero until the first row is measured, and refreshItemView does nothing before then.
     */
    public int itemHeight = 0;
    public int checkDelay = 50;
    public Runnable scrollerTask;

    public WheelView(Context context) {
        super(context);
        init(context);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public WheelView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        setVerticalScrollBarEnabled(false);
        views = new LinearLayout(context);
        views.setOrientation(LinearLayout.VERTICAL);
        addView(views);
        scrollerTask = new SnapCheckRunnable(this);
    }

    public static void notifySelected(WheelView wheel) {
        // This is the scroll position of the selected row. With selectedIndex 3, offset 1 and rows
        // 100 px high it is 200, which refreshItemView maps back to row 3.
        wheel.refreshItemView(wheel.selectedIndex * wheel.itemHeight - wheel.offset * wheel.itemHeight);
    }

    public void setItems(List<String> list) {
        items.clear();
        items.addAll(list);
        // Padding reads offset now, so setOffset must come before setItems.
        for (int i = 0; i < offset; i++) {
            items.add(0, "");
            items.add("");
        }
        initData();
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    private void initData() {
        displayItemCount = offset * 2 + 1;
        views.removeAllViews();
        for (String item : items) {
            views.addView(createView(item));
        }
        refreshItemView(0);
    }

    private TextView createView(String item) {
        TextView tv = new TextView(getContext());
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15, getResources().getDisplayMetrics());
        tv.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        tv.setSingleLine(true);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        tv.setText(item);
        tv.setGravity(Gravity.CENTER);
        tv.setPadding(padding, padding, padding, padding);
        if (itemHeight == 0) {
            // Only the first row is measured, usually a blank padding row. Every row has the same
            // padding and text size, so its height stands for all of them.
            tv.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            itemHeight = tv.getMeasuredHeight();
            views.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, itemHeight * (offset * 2 + 1)));
            setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, itemHeight * (offset * 2 + 1)));
        }
        return tv;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        refreshItemView(t);
    }

    // 中间一行深色, 其余浅色
    private void refreshItemView(int y) {
        if (itemHeight == 0) {
            return;
        }
        // Rounds to the nearest row: with rows 100 px high and offset 1, y = 140 marks row 2,
        // while y = 160 has remainder 60 > 50 and marks row 3.
        int position = y / itemHeight + offset;
        int remainder = y % itemHeight;
        int divided = y / itemHeight;
        if (remainder != 0 && remainder > itemHeight / 2) {
            position = divided + offset + 1;
        }
        int childSize = views.getChildCount();
        for (int i = 0; i < childSize; i++) {
            View child = views.getChildAt(i);
            if (child instanceof TextView) {
                ((TextView) child).setTextColor(i == position ? Color.parseColor("#333333") : Color.parseColor("#BBBBBB"));
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_UP) {
            startScrollerTask();
        }
        return super.onTouchEvent(ev);
    }

    public void startScrollerTask() {
        initialY = getScrollY();
        postDelayed(scrollerTask, checkDelay);
    }

    @Override
    public void fling(int velocityY) {
        // Flings travel a third as far: a velocity of 3000 becomes 1000.
        super.fling(velocityY / 3);
    }

    public void setSeletion(int position) {
        // Stored with the offset added, so getSeletedItem can index the padded list. The scroll is
        // posted, so it runs later on the UI thread once the current work is done.
        selectedIndex = position + offset;
        post(new ScrollToIndexRunnable(this, position));
    }

    public String getSeletedItem() {
        // Throws IndexOutOfBoundsException if setItems was never called, since items is then
        // empty.
        return items.get(selectedIndex);
    }

    public int getSeletedIndex() {
        return selectedIndex - offset;
    }
}
