/*
 * Inflates a layout with a mission tab and an operation container. On a fresh start it creates a
 * MissionListFragment with the intent's extras as arguments, then clicks the tab in code, which
 * runs MissionTabClickListener. After a recreation the fragment is looked up in fl_operation
 * instead. getMissionFragment exposes the field, and refresh reloads the list.
 */
package com.elnoren.mobile.group.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.elnoren.mobile.R;

import app.group.listener2.MissionListFragment;
import app.group.listener2.MissionTabClickListener;

/**
 * 小组的任务列表，显示MissionListFragment；extras（"groupInfo" 小组）作为它的参数。
 * The mission tab (MissionTabClickListener) shows the list; the screen opens on it.
 */
public class GroupMissionActivity extends FragmentActivity {

    private MissionListFragment fragment;

    public static Fragment getMissionFragment(GroupMissionActivity activity) {
        return activity.fragment;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_mission);
        View missionTab = findViewById(R.id.tvMissionTab);
        missionTab.setOnClickListener(new MissionTabClickListener(this));
        if (savedInstanceState == null) {
            fragment = new MissionListFragment();
            fragment.setArguments(getIntent().getExtras());
            // The fragment is only created here, not added. The simulated click runs the tab's
            // listener as if the user had tapped it.
            missionTab.performClick();
        } else {
            // This can be null if nothing had been placed in fl_operation before the recreation;
            // refresh guards against that.
            fragment = (MissionListFragment) getSupportFragmentManager().findFragmentById(R.id.fl_operation);
        }
    }

    /** Reloads the group's missions (pull to refresh in the list). */
    public void refresh(boolean pulled) {
        // The pulled flag does not change what happens. Nothing reloads while the fragment is
        // missing or not added.
        if (fragment != null && fragment.isAdded()) {
            fragment.loadMissionList();
        }
    }
}
