/*
 * Hosts GroupProfileFragment in a plain container and hands it the "args" bundle, which is null
 * when that extra is missing.
 */
package com.elnoren.mobile.group.ui;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.elnoren.mobile.R;

import app.group.listener2.GroupProfileFragment;

/**
 * 小组资料页，显示GroupProfileFragment；extra "args"（"group" 小组）作为它的参数。
 */
public class GroupInfoActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment_host);
        // Runs only on first creation; after recreation the fragment manager restores the existing
        // fragment, so adding again would make a second copy.
        if (savedInstanceState == null) {
            GroupProfileFragment fragment = new GroupProfileFragment();
            fragment.setArguments(getIntent().getBundleExtra("args"));
            getSupportFragmentManager().beginTransaction().add(R.id.container, fragment).commit();
        }
    }
}
