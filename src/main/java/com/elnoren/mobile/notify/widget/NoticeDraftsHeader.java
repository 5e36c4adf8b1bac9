/*
 * Builds the drafts entry row of the notice list: a grey 14sp number text is added to the end of
 * the inherited header's row, callers fill it through setNumber, and show makes the whole header
 * visible.
 */
package com.elnoren.mobile.notify.widget;

import android.content.Context;
import android.util.TypedValue;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elnoren.mobile.common.LabelHeader;

/**
 * 通知列表顶部的「草稿箱」入口行，右侧显示草稿数。
 */
public class NoticeDraftsHeader extends LabelHeader {

    private final TextView numberView;

    public NoticeDraftsHeader(Context context) {
        super(context);
        numberView = new TextView(context);
        numberView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        numberView.setTextColor(0xFF999999);
        // The second child is the header's row (icon and label); the number sits at its end.
        ((LinearLayout) getChildAt(1)).addView(numberView);
    }

    /**
     * Shows the text exactly as given, so the caller formats the count; an empty string leaves the
     * cell blank.
     */
    public void setNumber(String number) {
        numberView.setText(number);
    }

    public void show() {
        setVisibility(VISIBLE);
    }
}
