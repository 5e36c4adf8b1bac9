/*
 * Horizontal tab strip tied to a ViewPager. setViewPager builds one equal-width TextView tab per
 * title and adds a page-change listener that marks the tab of the selected page; it also marks the
 * current page's tab at once. Each tab's click goes to a TabClickListener built with this layout.
 * The static getters expose the container, pager, snap flag and select listener to code holding
 * only the layout.
 */
package com.elnoren.reader.pdz.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import reader.ui.panel.TabClickListener;

/**
 * The title strip of the reader's menu pages: one tab per title, the one of the pager's current
 * page selected; a tap on a tab turns the pager to it.
 */
public class BookSlidingTabLayout extends HorizontalScrollView {

    public interface OnTabSelectListener {
        void onTabSelect(int position);

        void onTabReselect(int position);
    }

    public LinearLayout tabsContainer;
    public ViewPager viewPager;
    public boolean snapOnTabClick;
    public OnTabSelectListener tabSelectListener;

    public BookSlidingTabLayout(Context context) {
        this(context, null);
    }

    public BookSlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Fill-viewport stretches the container to the strip's width when the tabs are narrower,
        // so the weight-1 tabs split that width.
        setFillViewport(true);
        setHorizontalScrollBarEnabled(false);
        tabsContainer = new LinearLayout(context);
        addView(tabsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** Shows one tab per title and follows the pager's page. */
    public void setViewPager(ViewPager pager, String[] titles) {
        this.viewPager = pager;
        // Earlier tabs are removed, so calling again replaces the titles. Selection is by index,
        // so the titles should line up with the pager's pages.
        tabsContainer.removeAllViews();
        for (String title : titles) {
            TextView tab = new TextView(getContext());
            tab.setText(title);
            tab.setGravity(Gravity.CENTER);
            tab.setOnClickListener(new TabClickListener(this));
            tabsContainer.addView(tab, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1f));
        }
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateTabSelection(position);
            }
        });
        // The page listener fires only on later changes, so the current page's tab is marked here
        // directly.
        updateTabSelection(pager.getCurrentItem());
    }

    /**
     * Marks exactly the tab at position and clears all others. A position outside the tabs clears
     * them all; for example, position 3 with three tabs.
     */
    public void updateTabSelection(int position) {
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            tabsContainer.getChildAt(i).setSelected(i == position);
        }
    }

    /**
     * Only stored here; other code reads it through isSnapOnTabClick.
     */
    public void setSnapOnTabClick(boolean snapOnTabClick) {
        this.snapOnTabClick = snapOnTabClick;
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        this.tabSelectListener = listener;
    }

    public static LinearLayout getTabsContainer(BookSlidingTabLayout layout) {
        return layout.tabsContainer;
    }

    public static ViewPager getViewPager(BookSlidingTabLayout layout) {
        return layout.viewPager;
    }

    public static boolean isSnapOnTabClick(BookSlidingTabLayout layout) {
        return layout.snapOnTabClick;
    }

    public static OnTabSelectListener getTabSelectListener(BookSlidingTabLayout layout) {
        return layout.tabSelectListener;
    }
}
