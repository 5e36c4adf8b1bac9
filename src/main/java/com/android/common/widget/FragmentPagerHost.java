package com.android.common.widget;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Holds a FragmentPagerWidget and knows its pagers by index and by tag (the page title its
 * adapter gives). getCurrentPager is -1 until a pager is chosen.
 */
public class FragmentPagerHost extends FrameLayout {

    private final FragmentPagerWidget pagerWidget;
    private int currentPager = -1;

    public FragmentPagerHost(Context context) {
        this(context, null);
    }

    public FragmentPagerHost(Context context, AttributeSet attrs) {
        super(context, attrs);
        pagerWidget = new FragmentPagerWidget(context);
        pagerWidget.setId(generateViewId());
        pagerWidget.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                currentPager = position;
            }
        });
        addView(pagerWidget, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public FragmentPagerWidget getPagerWidget() {
        return pagerWidget;
    }

    public int getCurrentPager() {
        return currentPager;
    }

    public void setCurrentPager(int index) {
        PagerAdapter adapter = pagerWidget.getAdapter();
        if (adapter == null || index < 0 || index >= adapter.getCount()) {
            return;
        }
        currentPager = index;
        pagerWidget.setCurrentItem(index);
    }

    public String getCurrentPagerTag() {
        PagerAdapter adapter = pagerWidget.getAdapter();
        if (adapter == null || currentPager < 0 || currentPager >= adapter.getCount()) {
            return null;
        }
        CharSequence title = adapter.getPageTitle(currentPager);
        return title == null ? null : title.toString();
    }

    public void setCurrentPagerByTag(String tag) {
        PagerAdapter adapter = pagerWidget.getAdapter();
        if (adapter == null || tag == null) {
            return;
        }
        for (int i = 0; i < adapter.getCount(); i++) {
            CharSequence title = adapter.getPageTitle(i);
            if (title != null && tag.equals(title.toString())) {
                setCurrentPager(i);
                return;
            }
        }
    }
}
