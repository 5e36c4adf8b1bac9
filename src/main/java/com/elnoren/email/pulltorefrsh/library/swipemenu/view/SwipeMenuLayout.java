/*
 * Lays a row's content and its menu side by side and moves both left by offset pixels, from 0
 * (closed) to the menu's width (open). setOffset clamps the value and requests a layout, and
 * onLayout places both views from it. smoothOpenMenu and smoothCloseMenu animate the offset
 * through a single ValueAnimator, cancelling any running one first. The menu view is given this
 * layout so a tap on a button can check isOpen.
 */
package com.elnoren.email.pulltorefrsh.library.swipemenu.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.FrameLayout;

/**
 * A list row with its swipe menu behind its right edge: swiping moves the row left by up to the
 * menu's width, and the menu comes in after it.
 */
public class SwipeMenuLayout extends FrameLayout {
    public static final long ANIMATION_DURATION = 200;

    public final View contentView;
    public final SwipeMenuView menuView;
    public int offset;
    public ValueAnimator animator;

    public SwipeMenuLayout(View contentView, SwipeMenuView menuView) {
        super(contentView.getContext());
        this.contentView = contentView;
        this.menuView = menuView;
        menuView.setLayout(this);
        setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        addView(contentView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        addView(menuView, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The menu is measured to exactly its buttons' summed width and the content's height, so
        // it always matches the row's height.
        menuView.measure(MeasureSpec.makeMeasureSpec(menuView.getMenuWidth(), MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(contentView.getMeasuredHeight(), MeasureSpec.EXACTLY));
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int width = getMeasuredWidth();
        // The menu starts exactly where the content ends. With width 400, menu width 150 and
        // offset 150, the content spans -150..250 and the menu 250..400.
        contentView.layout(-offset, 0, width - offset, contentView.getMeasuredHeight());
        menuView.layout(width - offset, 0, width - offset + menuView.getMenuWidth(), contentView.getMeasuredHeight());
    }

    /** Moves the row to the given distance left of its place, kept within the menu's width. */
    public void setOffset(int offset) {
        // With a menu width of 150, an offset of 200 becomes 150 and -30 becomes 0.
        this.offset = Math.max(0, Math.min(offset, menuView.getMenuWidth()));
        requestLayout();
    }

    public int getOffset() {
        return offset;
    }

    public boolean isOpen() {
        // Only a fully opened row counts as open. A menu of width 0 is never open, because the
        // offset must also exceed 0.
        return offset > 0 && offset >= menuView.getMenuWidth();
    }

    public void smoothOpenMenu() {
        animateTo(menuView.getMenuWidth());
    }

    public void smoothCloseMenu() {
        animateTo(0);
    }

    /** Shuts the menu at once, as a recycled row must show none. */
    public void closeMenu() {
        if (animator != null) {
            animator.cancel();
        }
        setOffset(0);
    }

    private void animateTo(int target) {
        if (animator != null) {
            animator.cancel();
        }
        // Starts from the current offset, so reversing direction mid-animation continues from
        // where the row is.
        animator = ValueAnimator.ofInt(offset, target);
        animator.setDuration(ANIMATION_DURATION);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setOffset((Integer) animation.getAnimatedValue());
            }
        });
        animator.start();
    }

    public SwipeMenuView getMenuView() {
        return menuView;
    }

    public View getContentView() {
        return contentView;
    }

    public int getPosition() {
        return menuView.getPosition();
    }

    public void setPosition(int position) {
        menuView.setPosition(position);
    }
}
