/*
 * Subclass of the platform Switch that adds no behaviour. Its three constructors pass straight
 * through, so it can be inflated from layout XML with or without a style attribute.
 */
package com.fanzhou.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * On/off switch of the settings rows.
 */
public class Switch extends android.widget.Switch {

    public Switch(Context context) {
        super(context);
    }

    public Switch(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Switch(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
