/*
 * A plain RelativeLayout subclass with the three standard constructors, so it can be named in
 * layout XML and styled; it adds no behaviour of its own.
 */
package com.elnoren.mobile.note.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * The layout that holds the shared-notes list and the views floating over it.
 */
public class FloatListRelativeLayout extends RelativeLayout {

    public FloatListRelativeLayout(Context context) {
        super(context);
    }

    public FloatListRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FloatListRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
