/*
 * A red badge laid over a target view by setTargetView. The constructor fixes the badge's look and
 * gives it top-right FrameLayout params. setTargetView adds the badge to the target's FrameLayout
 * parent, or wraps the target in a new FrameLayout in its place.
 */
package com.elnoren.mobile.group.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * A small red mark (with a count, or a dot when the text is empty) at the top right corner of
 * another view: setTargetView puts the target and the mark together in one frame.
 */
public class BadgeView extends TextView {

    public BadgeView(Context context) {
        this(context, null);
    }

    public BadgeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.RIGHT | Gravity.TOP);
        setLayoutParams(params);
        setTextColor(Color.WHITE);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        setGravity(Gravity.CENTER);
        // Sizes are dp turned into pixels with rounding. At density 2 the pad is 4 px, giving 8 px
        // on each side, and the minimum size is 16 by 16 px.
        int pad = (int) (2 * density + 0.5f);
        setPadding(pad * 2, 0, pad * 2, 0);
        setMinWidth((int) (8 * density + 0.5f));
        setMinHeight((int) (8 * density + 0.5f));
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.RED);
        background.setCornerRadius(8 * density);
        setBackgroundDrawable(background);
    }

    /**
     * Shows the mark over target: in the target's own frame, or in a new frame that takes the
     * target's place in its parent.
     */
    public void setTargetView(View target) {
        // Detaching first means a second call moves the badge instead of adding it twice; a null
        // target only detaches it.
        if (getParent() != null) {
            ((ViewGroup) getParent()).removeView(this);
        }
        if (target == null) {
            return;
        }
        ViewParent parent = target.getParent();
        // Here the badge becomes a sibling of the target, placed by its own top-right params.
        // After one wrap the target's parent is the new frame, so later calls take this branch. A
        // target with no parent gets no badge.
        if (parent instanceof FrameLayout) {
            ((FrameLayout) parent).addView(this);
        } else if (parent instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) parent;
            // The frame takes the target's index and layout params, so siblings keep their order
            // and the frame fills the target's old slot, while the target fills the frame.
            int index = group.indexOfChild(target);
            ViewGroup.LayoutParams targetParams = target.getLayoutParams();
            group.removeView(target);
            FrameLayout frame = new FrameLayout(getContext());
            frame.setLayoutParams(targetParams);
            target.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            frame.addView(target);
            frame.addView(this);
            group.addView(frame, index);
        }
    }
}
