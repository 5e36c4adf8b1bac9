/*
 * Hosts a single GroupProfileFragment2 in a FrameLayout built in code and passes the launch "args"
 * bundle to it as its arguments. The back key is offered to the fragment first, and the activity
 * only handles it when the fragment declines.
 */
package com.elnoren.mobile.group.ui;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.widget.FrameLayout;

import com.elnoren.mobile.R;

import app.group.listener2.GroupProfileFragment2;

/**
 * The member list of one group (the "groupInfo" of the "args" extra), shown by the group profile's
 * member fragment.
 */
public class GroupMemberActivity extends FragmentActivity {

    private GroupProfileFragment2 fragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout container = new FrameLayout(this);
        container.setId(R.id.fragment_container);
        setContentView(container);
        // After a recreation the fragment manager has already restored the fragment into the
        // container. Finding it by id reuses that fragment rather than adding a second one on top.
        fragment = (GroupProfileFragment2) getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        if (fragment == null) {
            Bundle args = getIntent().getBundleExtra("args");
            fragment = new GroupProfileFragment2();
            // A missing "args" extra still yields an empty bundle, so the fragment always receives
            // non-null arguments.
            fragment.setArguments(args == null ? new Bundle() : args);
            getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, fragment).commit();
        }
    }

    @Override
    public void onBackPressed() {
        // A true return from the fragment means it consumed the key; otherwise the activity closes
        // as usual.
        if (fragment != null && fragment.onBackPressed()) {
            return;
        }
        super.onBackPressed();
    }
}
