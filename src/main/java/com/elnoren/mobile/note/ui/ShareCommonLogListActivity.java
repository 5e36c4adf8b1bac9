/*
 * Adds a ShareCommonLogListFragment to the container, with the launch extras as its arguments.
 * This happens only on first creation, since after a recreation the fragment manager restores the
 * fragment together with its arguments.
 */
package com.elnoren.mobile.note.ui;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import app.note.detail.ShareCommonLogListFragment;

import com.elnoren.mobile.R;

/**
 * 共享日志列表界面，显示ShareCommonLogListFragment；启动时的extras作为它的参数
 */
public class ShareCommonLogListActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_common_log_list);
        if (savedInstanceState == null) {
            ShareCommonLogListFragment fragment = new ShareCommonLogListFragment();
            // Missing extras are passed on as null, not replaced by an empty Bundle.
            fragment.setArguments(getIntent().getExtras());
            getSupportFragmentManager().beginTransaction().add(R.id.container, fragment).commit();
        }
    }
}
