/*
 * Builds one tab per entry of the "titles" extra into ll_np_tabs and, on each tap, swaps the
 * matching NPListFragment into fl_np_content. titles and urls share their indexes, so entry i of
 * one pairs with entry i of the other. Tab styling is posted to run after onCreate has returned.
 */
package com.elnoren.mobile.contentcenter.newspaper.ui;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elnoren.mobile.R;

import app.contentcenter.newspaper.rsschannel.NPTabStyler;

/**
 * Newspapers in tabs: one tab per title of "titles", showing the channels at the url of the same
 * index in "urls". The second tab is the one shown first.
 */
public class ContentCenterNPTabActivity extends FragmentActivity {

    private ViewGroup tabContainer;
    private String[] titles;
    private String[] urls;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.np_tab_activity);
        tabContainer = (ViewGroup) findViewById(R.id.ll_np_tabs);
        titles = getIntent().getStringArrayExtra("titles");
        urls = getIntent().getStringArrayExtra("urls");
        // If either array is missing, both become empty, so no tab is built and no fragment is
        // shown.
        if (titles == null || urls == null) {
            titles = new String[0];
            urls = new String[0];
        }
        for (int i = 0; i < titles.length; i++) {
            TextView tab = new TextView(this);
            tab.setText(titles[i]);
            // Copied into a final local so that each listener keeps its own index.
            final int index = i;
            tab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showTab(index);
                }
            });
            tabContainer.addView(tab);
        }
        // Posted to the container's queue, so NPTabStyler runs only after every tab has been
        // added.
        tabContainer.post(new NPTabStyler(this));
        // This runs only on a fresh start, because after recreation the fragment manager restores
        // the fragment. With one tab, min(1, 0) picks index 0; with three tabs it picks index 1.
        if (savedInstanceState == null && titles.length > 0) {
            showTab(Math.min(1, titles.length - 1));
        }
    }

    private void showTab(int index) {
        for (int i = 0; i < tabContainer.getChildCount(); i++) {
            // Only the tab at index is selected; every other tab is cleared.
            tabContainer.getChildAt(i).setSelected(i == index);
        }
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_np_content,
                NPCommonListFragmentActivity.NPListFragment.newInstance(urls[index], titles[index])).commit();
    }

    public static ViewGroup getTabContainer(ContentCenterNPTabActivity activity) {
        return activity.tabContainer;
    }

    public static Context getContext(ContentCenterNPTabActivity activity) {
        return activity;
    }
}
