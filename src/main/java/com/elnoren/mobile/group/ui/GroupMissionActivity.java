package com.elnoren.mobile.group.ui;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.elnoren.mobile.R;

import app.group.listener2.MissionListFragment;

/**
 * 小组的任务列表，显示MissionListFragment；extras（"groupInfo" 小组）作为它的参数。
 */
public class GroupMissionActivity extends FragmentActivity {

    private MissionListFragment fragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment_host);
        if (savedInstanceState == null) {
            fragment = new MissionListFragment();
            fragment.setArguments(getIntent().getExtras());
            getSupportFragmentManager().beginTransaction().add(R.id.container, fragment).commit();
        } else {
            fragment = (MissionListFragment) getSupportFragmentManager().findFragmentById(R.id.container);
        }
    }

    /** Reloads the group's missions (pull to refresh in the list). */
    public void refresh(boolean pulled) {
        if (fragment != null && fragment.isAdded()) {
            fragment.loadMissionList();
        }
    }
}
