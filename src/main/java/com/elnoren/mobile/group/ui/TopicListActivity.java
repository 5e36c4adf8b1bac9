/*
 * Shows the group topic list in one full-screen container, handing the launching intent's extras
 * to the fragment as its arguments.
 */
package com.elnoren.mobile.group.ui;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.elnoren.mobile.R;

import app.group.listener.TopicListFragment;

/**
 * 小组话题列表的旧版页面，显示app.group.listener.TopicListFragment；extras（"group" 小组）作为它的参数。
 */
public class TopicListActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment_host);
        // Only on first creation; after a recreation the fragment manager restores the fragment
        // itself, so adding one here would stack a duplicate.
        if (savedInstanceState == null) {
            TopicListFragment fragment = new TopicListFragment();
            fragment.setArguments(getIntent().getExtras());
            getSupportFragmentManager().beginTransaction().add(R.id.container, fragment).commit();
        }
    }
}
