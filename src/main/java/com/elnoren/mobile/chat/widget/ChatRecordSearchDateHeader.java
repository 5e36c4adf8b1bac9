/*
 * Styles a TextView as a date band in code, with no layout file: 12 dp side padding, at least 32
 * dp tall, a grey background, and darker grey 13 sp text centred vertically.
 */
package com.elnoren.mobile.chat.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

/**
 * The date label between the groups of a chat record search (a month or a day): a grey band with
 * the date at the left.
 */
public class ChatRecordSearchDateHeader extends TextView {

    public ChatRecordSearchDateHeader(Context context) {
        this(context, null);
    }

    public ChatRecordSearchDateHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Dips are converted to pixels for this screen, and the cast drops any fraction; at
        // density 2, 12 dp gives 24 px and 32 dp gives 64 px.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics());
        int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 32, getResources().getDisplayMetrics());
        setMinHeight(height);
        setGravity(Gravity.CENTER_VERTICAL);
        setPadding(padding, 0, padding, 0);
        setBackgroundColor(0xFFF5F6F8);
        setTextColor(0xFF666666);
        // Sp units follow the user's font scale.
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
    }
}
