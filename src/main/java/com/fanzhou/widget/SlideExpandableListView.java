/*
 * Expandable list that shuts its SlideView rows whenever slide mode is left. setSlideMode calls
 * collapseSlide, which walks only the rows now attached as children, not every adapter position.
 */
package com.fanzhou.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ExpandableListView;

/**
 * ExpandableListView whose rows are {@link SlideView}s that slide left to show their action
 * buttons. In any mode other than SLIDE_MODE the rows are kept shut; collapseSlide() shuts every
 * row on screen.
 */
public class SlideExpandableListView extends ExpandableListView {
    public static final int NONE_MODE = 0;
    public static final int SLIDE_MODE = 1;

    /**
     * This field is public. Assigning it directly skips setSlideMode, so no rows are shut.
     */
    public int slideMode = NONE_MODE;

    public SlideExpandableListView(Context context) {
        super(context);
    }

    public SlideExpandableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSlideMode(int mode) {
        this.slideMode = mode;
        if (mode != SLIDE_MODE) {
            collapseSlide();
        }
    }

    public int getSlideMode() {
        return slideMode;
    }

    public void collapseSlide() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Children of any other type are skipped.
            if (child instanceof SlideView) {
                ((SlideView) child).close();
            }
        }
    }
}
