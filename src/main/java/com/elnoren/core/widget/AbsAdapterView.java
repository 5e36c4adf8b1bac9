/*
 * Base for adapter views that animate relayouts. A subclass passes each child and its target
 * bounds to moveChild, along with one counter per layout pass, and onChildAnimationEnd checks that
 * counter to redraw once every slide is done.
 */
package com.elnoren.core.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.Adapter;
import android.widget.AdapterView;

import app.common.dialog.LayoutAfterAnimation;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * An adapter view whose children slide to their new places when the data changes: each moved
 * child runs a translation and is laid out at its new bounds when the translation ends.
 */
public abstract class AbsAdapterView<T extends Adapter> extends AdapterView<T> {

    public static final long MOVE_DURATION = 200;

    public AbsAdapterView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Slides the child from where it stands to the given bounds; counter counts the slides running. */
    public void moveChild(View child, AtomicInteger counter, int left, int top, int right, int bottom) {
        // Only the top left is compared: a child that keeps its place but changes size is laid out
        // at once, with no animation and no count.
        if (child.getLeft() == left && child.getTop() == top) {
            child.layout(left, top, right, bottom);
            return;
        }
        counter.incrementAndGet();
        // Offsets run from the child's current place to the target; for example, left 100 to 40
        // gives a move of -60 pixels on x.
        TranslateAnimation animation = new TranslateAnimation(0, left - child.getLeft(), 0, top - child.getTop());
        animation.setDuration(MOVE_DURATION);
        animation.setAnimationListener(new LayoutAfterAnimation(this, counter, child, left, top, right, bottom));
        child.startAnimation(animation);
    }

    /** Once the last slide has ended the view is drawn again in its settled state. */
    public void onChildAnimationEnd(AtomicInteger counter) {
        if (counter.get() <= 0) {
            invalidate();
        }
    }
}
