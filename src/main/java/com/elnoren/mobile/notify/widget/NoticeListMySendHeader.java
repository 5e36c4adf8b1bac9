/*
 * Builds the "sent by me" entry row of the notice list, with one grey 14sp text at the end of the
 * inherited header's row that holds either a count or a time. setTvTime changes only the words,
 * while showCount and showTime choose the colour and make the text visible. A caller therefore
 * sets the text and then calls the matching one; display makes the whole header visible.
 */
package com.elnoren.mobile.notify.widget;

import android.content.Context;
import android.util.TypedValue;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elnoren.mobile.common.LabelHeader;

/**
 * 通知列表顶部的「我发送的」入口行，右侧显示我发出的通知数，或没有数目时最近一次发送的时间。
 */
public class NoticeListMySendHeader extends LabelHeader {

    private final TextView timeView;

    public NoticeListMySendHeader(Context context) {
        super(context);
        timeView = new TextView(context);
        timeView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        timeView.setTextColor(0xFF999999);
        // The second child is the header's row (icon and label); the text sits at its end.
        ((LinearLayout) getChildAt(1)).addView(timeView);
    }

    public void display() {
        setVisibility(VISIBLE);
    }

    public void setTvTime(String text) {
        timeView.setText(text);
    }

    /** The text is a count: shown in the accent colour. */
    public void showCount() {
        timeView.setTextColor(0xFF0099FF);
        timeView.setVisibility(VISIBLE);
    }

    /** The text is a time: shown in grey. */
    public void showTime() {
        // Restores the grey set by the constructor, so the text can switch back from the accent
        // colour of a count.
        timeView.setTextColor(0xFF999999);
        timeView.setVisibility(VISIBLE);
    }
}
