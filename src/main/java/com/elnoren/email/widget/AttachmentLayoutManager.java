/*
 * A LinearLayoutManager with auto-measure on, so a wrap_content RecyclerView takes its size from
 * its items. It refuses every vertical scroll, which leaves vertical drags to the enclosing scroll
 * view.
 */
package com.elnoren.email.widget;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

/**
 * Lays out the attachments of a mail being written in one row; the row sits inside a scroll view,
 * so it measures itself to its tallest item.
 */
public class AttachmentLayoutManager extends LinearLayoutManager {

    public AttachmentLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
        setAutoMeasureEnabled(true);
    }

    @Override
    public boolean canScrollVertically() {
        return false;
    }
}
