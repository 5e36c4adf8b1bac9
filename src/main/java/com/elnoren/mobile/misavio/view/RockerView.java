/*
 * Declares the Direction values for the rocker and the standard View constructors; it adds no
 * drawing or touch handling of its own.
 */
package com.elnoren.mobile.misavio.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

/**
 * 投屏控制器里的摇杆 (rocker_view): 方向键区域, 方向取 Direction 的值
 */
public class RockerView extends View {

    /** The ways the rocker can be pushed; CENTER when it is let go. */
    public enum Direction {
        UP, DOWN, LEFT, RIGHT, CENTER
    }

    public RockerView(Context context) {
        super(context);
    }

    /**
     * Layout inflation uses this form, so the view can be declared in XML.
     */
    public RockerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public RockerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
