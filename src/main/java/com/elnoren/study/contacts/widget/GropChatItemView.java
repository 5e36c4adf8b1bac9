/*
 * Slides a group-chat row sideways by scrolling its own content. A horizontal drag past the touch
 * slop is taken from the children in onInterceptTouchEvent, then onTouchEvent scrolls the row
 * between 0 and getMaxSlide and, on release, snaps it fully open or shut. Both touch methods share
 * the down position, the scroll offset at the down and the dragging flag, so offsets are right
 * only for a gesture that began with ACTION_DOWN. setSlideEnabled(false) and setPersonInfo both
 * scroll back to 0, so a reused or edit-mode row never stays open.
 */
package com.elnoren.study.contacts.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import com.elnoren.mobile.chat.ConversationInfo;
import com.elnoren.study.contacts.R;

/**
 * One group-chat row: the item container fills the row and the delete action lies past its right
 * edge; a left swipe slides the row to show the action, unless sliding is turned off (edit mode).
 */
public class GropChatItemView extends LinearLayout {

    public CheckBox checkBox;
    public ConversationInfo conversationInfo;

    /**
     * When false, both touch methods hand every event straight to LinearLayout, and the row stays
     * at the 0 offset setSlideEnabled left it at.
     */
    private boolean slideEnabled = true;
    private float downX;
    private float downY;
    /**
     * Scroll offset at the down, so a drag continues from where an already open row stood instead
     * of jumping back to 0.
     */
    private int downScrollX;
    private boolean dragging;
    private final int touchSlop;

    public GropChatItemView(Context context) {
        this(context, null);
    }

    public GropChatItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        checkBox = (CheckBox) findViewById(R.id.cb_selected);
    }

    public void setPersonInfo(ConversationInfo info) {
        this.conversationInfo = info;
        // A reused row is closed so a new conversation never appears with its action showing.
        scrollTo(0, 0);
    }

    public ConversationInfo getPersonInfo() {
        return conversationInfo;
    }

    public boolean isItemChecked() {
        return checkBox != null && checkBox.isChecked();
    }

    public void setSlideEnabled(boolean enabled) {
        this.slideEnabled = enabled;
        if (!enabled) {
            scrollTo(0, 0);
        }
    }

    public boolean isSlideEnabled() {
        return slideEnabled;
    }

    /** How far the row slides: the part of its children that lies past its right edge. */
    private int getMaxSlide() {
        int right = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() != GONE) {
                right = Math.max(right, child.getRight());
            }
        }
        // GONE children are skipped. Example: a 400 px row whose furthest child ends at 520 gives
        // 120; when nothing lies past the edge the result is 0 and the row cannot slide.
        return Math.max(0, right - getWidth());
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!slideEnabled) {
            return super.onInterceptTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                downScrollX = getScrollX();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = Math.abs(ev.getX() - downX);
                // A drag starts only on a move longer than the slop and more horizontal than
                // vertical; other moves stay with the children and the enclosing list.
                if (dx > touchSlop && dx > Math.abs(ev.getY() - downY)) {
                    dragging = true;
                    getParent().requestDisallowInterceptTouchEvent(true);
                    return true;
                }
                break;
            default:
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!slideEnabled) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                downScrollX = getScrollX();
                // Returning true keeps the rest of the gesture coming here even when no child took
                // the down.
                return true;
            case MotionEvent.ACTION_MOVE:
                if (dragging || Math.abs(ev.getX() - downX) > touchSlop) {
                    dragging = true;
                    // Moving left grows the scroll: with downScrollX 0, down at x 300 and now at
                    // 240, x is 60, which is then clamped to 0..getMaxSlide.
                    int x = downScrollX + (int) (downX - ev.getX());
                    scrollTo(Math.max(0, Math.min(x, getMaxSlide())), 0);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    int max = getMaxSlide();
                    // Snaps to the nearer side: with max 120, a release at 70 opens fully, while
                    // one at 60 closes because 60 is not greater than 60.
                    scrollTo(getScrollX() > max / 2 ? max : 0, 0);
                    dragging = false;
                    return true;
                }
                break;
            default:
                break;
        }
        return super.onTouchEvent(ev);
    }
}
