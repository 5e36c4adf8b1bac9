/*
 * Hosts the group selector fragment full screen and passes the launching intent's extras to it
 * unchanged as its arguments.
 */
package com.elnoren.mobile.group.branch;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.elnoren.mobile.R;

import app.group.listener.GroupSelectorFragment;

/**
 * 选择小组（单选、多选或选文件夹），显示GroupSelectorFragment；extras（"selectMode"、"title"、
 * "maxSelectCount"、"from"、"resource"）作为它的参数，选中的小组经由GroupSelectorLauncher交回。
 */
public class GroupSelectorActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment_host);
        // Runs only on a first creation: after a recreation the fragment manager restores the
        // fragment it already added, and adding another would stack a second selector in the
        // container.
        if (savedInstanceState == null) {
            GroupSelectorFragment fragment = new GroupSelectorFragment();
            Bundle args = getIntent().getExtras();
            fragment.setArguments(args == null ? new Bundle() : args);
            getSupportFragmentManager().beginTransaction().add(R.id.container, fragment).commit();
        }
    }
}
