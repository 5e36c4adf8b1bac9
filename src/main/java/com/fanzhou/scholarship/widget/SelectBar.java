/*
 * Turns the children of its single child layout into tabs, using each view's selected state.
 * onFinishInflate wires each tab's clicks to this bar and selects the first tab. A click marks the
 * tab, calls onTabClick or onSelect on whichever listeners are set, scrolls to center the tab, and
 * posts moveAnimationOver to both.
 */
package com.fanzhou.scholarship.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;

/**
 * A scrolling row of tabs (the children of its one child); a tap selects a tab and tells the
 * listeners, then, once the selection has moved, that the move is over.
 */
public class SelectBar extends HorizontalScrollView implements View.OnClickListener {

    private OnSelectListener onSelectListener;
    private OnSelectBarListener onSelectBarListener;

    public SelectBar(Context context) {
        super(context);
    }

    public SelectBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        ViewGroup tabs = getTabs();
        // The loop copes with a bar that has no child, leaving nothing to wire.
        for (int i = 0; tabs != null && i < tabs.getChildCount(); i++) {
            tabs.getChildAt(i).setOnClickListener(this);
        }
        // The first tab starts selected without any listener hearing of it.
        selectTab(0);
    }

    private ViewGroup getTabs() {
        // Only the first child is treated as the tab row; any further child is ignored.
        return getChildCount() > 0 ? (ViewGroup) getChildAt(0) : null;
    }

    public void setOnSelectListener(OnSelectListener listener) {
        this.onSelectListener = listener;
    }

    public void setOnSelectBarListener(OnSelectBarListener listener) {
        this.onSelectBarListener = listener;
    }

    /** Marks the tab at position as the selected one, telling no listener. */
    public void selectTab(int position) {
        ViewGroup tabs = getTabs();
        for (int i = 0; tabs != null && i < tabs.getChildCount(); i++) {
            // Every other tab is cleared, so at most one stays selected; an index outside the
            // range clears all of them.
            tabs.getChildAt(i).setSelected(i == position);
        }
    }

    public int getSelectedPosition() {
        ViewGroup tabs = getTabs();
        for (int i = 0; tabs != null && i < tabs.getChildCount(); i++) {
            if (tabs.getChildAt(i).isSelected()) {
                return i;
            }
        }
        // -1 means no tab is selected, for example after selectTab was given an index out of
        // range.
        return -1;
    }

    @Override
    public void onClick(final View v) {
        // v is always a direct child of the tab row, since only those get this listener, so the
        // index found is valid.
        selectTab(getTabs().indexOfChild(v));
        if (onSelectListener != null) {
            onSelectListener.onTabClick(v);
        }
        if (onSelectBarListener != null) {
            onSelectBarListener.onSelect(v);
        }
        // The selection moves to the tab: scroll it into view, then tell that the move is over.
        smoothScrollTo(Math.max(0, v.getLeft() - (getWidth() - v.getWidth()) / 2), 0);
        // The scroll above centers the tab, clamped at 0. With a 300-wide bar, a 100-wide tab at
        // left 500 scrolls to 500 - 100 = 400, and one at left 50 scrolls to 0. The end notice is
        // posted, so listeners hear it after this click handler has returned.
        post(new Runnable() {
            @Override
            public void run() {
                if (onSelectListener != null) {
                    onSelectListener.moveAnimationOver();
                }
                if (onSelectBarListener != null) {
                    onSelectBarListener.moveAnimationOver();
                }
            }
        });
    }

    public interface OnSelectListener {
        void onTabClick(View v);

        void moveAnimationOver();
    }

    public interface OnSelectBarListener {
        void onSelect(View v);

        void moveAnimationOver();
    }
}
