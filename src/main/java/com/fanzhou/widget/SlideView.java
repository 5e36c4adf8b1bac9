/*
 * Horizontally scrolling row whose scroll offset is its slide state. close() puts the offset back
 * to zero.
 */
package com.fanzhou.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

/**
 * A list row that slides left to show its action buttons; close() slides it shut again (a recycled row
 * must not keep the offset of the row it showed before).
 */
public class SlideView extends HorizontalScrollView {

    public SlideView(Context context) {
        super(context);
        // Both constructors hide the scroll bar, so a bar never shows while the row slides.
        setHorizontalScrollBarEnabled(false);
    }

    public SlideView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
    }

    /** Closes the row: back to the start, without animation. */
    public void close() {
        scrollTo(0, 0);
    }
}
