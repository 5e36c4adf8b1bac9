/*
 * Vertical container that registers a click listener and a global layout listener with itself at
 * construction. It holds a header height that the list can read, which starts at 0 and changes
 * only through the static setter.
 */
package com.elnoren.mobile.group.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import app.group.listener2.HeaderLayoutListener2;
import app.group.listener2.TopicListHeaderClickListener;

/**
 * Header container above a topic list; it keeps the height of its first completed layout so the
 * list can offset its rows by it.
 */
public class ViewTopicListHeader extends LinearLayout {

    private int headerHeight;

    public ViewTopicListHeader(Context context) {
        super(context);
        init();
    }

    public ViewTopicListHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setOrientation(VERTICAL);
        setOnClickListener(new TopicListHeaderClickListener(this));
        getViewTreeObserver().addOnGlobalLayoutListener(new HeaderLayoutListener2(this));
    }

    public int getHeaderHeight() {
        return headerHeight;
    }

    /**
     * Overwrites the stored height on every call; nothing here checks or limits the value.
     */
    public static void setHeaderHeight(ViewTopicListHeader header, int height) {
        header.headerHeight = height;
    }
}
