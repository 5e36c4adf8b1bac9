/*
 * Plain RelativeLayout subclass used as a distinct view type; it adds no behaviour of its own
 * beyond the three standard constructors.
 */
package com.elnoren.mobile.live;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * Layer of the live screens that sits over the video while the chat keyboard is open; a tap on it
 * closes the keyboard (its click listener is set by the screen).
 */
public class KeyboardLayout extends RelativeLayout {

    /**
     * Only the super constructors are forwarded, so inflation from XML works through the two- and
     * three-argument forms.
     */
    public KeyboardLayout(Context context) {
        super(context);
    }

    public KeyboardLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public KeyboardLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
