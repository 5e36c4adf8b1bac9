/*
 * A PullToRefreshListView under its own type. Its three constructors only forward to the parent,
 * so every pull and refresh behaviour comes from PullToRefreshListView itself.
 */
package com.elnoren.mobile.chat.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.fanzhou.widget.PullToRefreshListView;

/**
 * The list of a chat's records: pulled down at its top it asks its OnRefreshListener for the
 * earlier messages, and refreshComplete hides the header once they are in.
 */
public class ChatRecordListView extends PullToRefreshListView {

    public ChatRecordListView(Context context) {
        super(context);
    }

    public ChatRecordListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ChatRecordListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
