/*
 * A row that slides its first child (the content) left to reveal its second child (the buttons). A
 * ViewDragHelper driven by SlideDragCallback handles the drag. The static getters let the callback
 * read the row's content, menu, widths and slide flag. onLayout places both children from the open
 * flag. open() and closeSlide() animate with smoothSlideViewTo, and computeScroll keeps each
 * animation running until it settles.
 */
package com.elnoren.mobile.group.ui;

import android.content.Context;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.ViewDragHelper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;
import android.widget.FrameLayout;

import app.group.listener2.SlideDragCallback;

/**
 * A folder row that slides left to show its buttons: the first child is the row's content, the
 * second the button menu laid out just right of it. Sliding works only while setCanSlide(true).
 */
public class TopicFolderListItem extends FrameLayout {

    private final ViewDragHelper dragHelper;
    private View contentView;
    private View menuView;
    private int menuWidth;
    /**
     * Width of the content view, which is also the menu's left edge at rest. For example, with
     * content 1080 and menu 240, the open row has content at -240..840 and menu at 840..1080.
     */
    private int baseLeft;
    private boolean canSlide;
    private boolean open;

    public TopicFolderListItem(Context context) {
        this(context, null);
    }

    public TopicFolderListItem(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TopicFolderListItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        dragHelper = ViewDragHelper.create(this, new SlideDragCallback(this));
    }

    public static boolean canSlide(TopicFolderListItem item) {
        return item.canSlide;
    }

    public static View getContentView(TopicFolderListItem item) {
        return item.contentView;
    }

    public static View getMenuView(TopicFolderListItem item) {
        return item.menuView;
    }

    public static int getMenuWidth(TopicFolderListItem item) {
        return item.menuWidth;
    }

    public static int getBaseLeft(TopicFolderListItem item) {
        return item.baseLeft;
    }

    public void setCanSlide(boolean canSlide) {
        this.canSlide = canSlide;
        // Turning sliding off closes the row at once, without animation.
        if (!canSlide) {
            closeSlide(false);
        }
    }

    public boolean isOpen() {
        return open;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Relies on the inflated children's order; with fewer than two children these are null and
        // onLayout keeps the FrameLayout placement.
        contentView = getChildAt(0);
        menuView = getChildAt(1);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // The default FrameLayout pass puts both children at the left edge; the layout calls below
        // then override it.
        super.onLayout(changed, left, top, right, bottom);
        if (contentView == null || menuView == null) {
            return;
        }
        baseLeft = contentView.getMeasuredWidth();
        menuWidth = menuView.getMeasuredWidth();
        // Laying out from the open flag keeps an opened row open when it is laid out again.
        int offset = open ? -menuWidth : 0;
        contentView.layout(offset, 0, offset + baseLeft, contentView.getMeasuredHeight());
        menuView.layout(baseLeft + offset, 0, baseLeft + offset + menuWidth, menuView.getMeasuredHeight());
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!canSlide) {
            return super.onInterceptTouchEvent(ev);
        }
        // While sliding is allowed, the helper takes the gesture away from the children once it
        // sees a drag.
        return dragHelper.shouldInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!canSlide) {
            return super.onTouchEvent(event);
        }
        dragHelper.processTouchEvent(event);
        // Returning true keeps the rest of the gesture coming here, so the helper can follow the
        // drag.
        return true;
    }

    @Override
    public void computeScroll() {
        // continueSettling moves the view one step of a smooth slide; the redraw is requested
        // again until it returns false.
        if (dragHelper.continueSettling(true)) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    /**
     * Called while the row moves: a row pulled away from its rest place keeps the list from
     * taking the gesture for a scroll.
     */
    public void notifySlide() {
        ViewParent parent = getParent();
        if (parent != null && contentView != null) {
            // Any offset from 0 keeps the parent from intercepting; back at 0, the parent may
            // scroll again.
            parent.requestDisallowInterceptTouchEvent(contentView.getLeft() != 0);
        }
    }

    /** Slides the buttons fully into view. */
    public void open() {
        open = true;
        // The flag is set first, so a layout during the animation already uses the open position;
        // smoothSlideViewTo returning false means no animation is needed.
        if (contentView != null && dragHelper.smoothSlideViewTo(contentView, -menuWidth, 0)) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    /** Slides the row back over its buttons. */
    public void close() {
        closeSlide(true);
    }

    /**
     * Hides the buttons again, sliding when smooth is true, else at once.
     */
    public void closeSlide(boolean smooth) {
        // Marked closed even when the children are missing, so a later layout places it closed.
        open = false;
        if (contentView == null || menuView == null) {
            return;
        }
        if (smooth && dragHelper.smoothSlideViewTo(contentView, 0, 0)) {
            ViewCompat.postInvalidateOnAnimation(this);
        } else {
            // Also taken when smoothSlideViewTo reports nothing to animate. The children keep
            // their top and bottom and return to their rest positions.
            contentView.layout(0, contentView.getTop(), baseLeft, contentView.getBottom());
            menuView.layout(baseLeft, menuView.getTop(), baseLeft + menuWidth, menuView.getBottom());
        }
    }
}
