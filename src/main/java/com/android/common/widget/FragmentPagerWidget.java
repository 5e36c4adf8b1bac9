package com.android.common.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * The pager of a FragmentPagerHost: pages through the host's fragments.
 */
public class FragmentPagerWidget extends ViewPager {

    public FragmentPagerWidget(Context context) {
        super(context);
    }

    public FragmentPagerWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
