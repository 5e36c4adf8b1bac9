/*
 * Hosts the schedule list as a fragment placed directly in the content view, with no layout of its
 * own.
 */
package com.elnoren.mobile.mobileoa.schedule;

import android.os.Bundle;

import app.oa.schedule.ScheduleFragment2;

import com.elnoren.core.BaseActivity;

/**
 * 日程列表界面: 显示 ScheduleFragment2 (日程的列表、排序和新建)
 */
public class ScheduleListActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Adds the fragment only on a fresh start. After recreation the fragment manager restores
        // it, and adding it again would stack a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(android.R.id.content, ScheduleFragment2.newInstance())
                    .commit();
        }
    }
}
