/*
 * Shows NoticeListFragment2 full screen in a container built in code, with the launch extras as
 * its arguments.
 */
package com.elnoren.mobile.notify.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.widget.FrameLayout;

import com.elnoren.mobile.R;

import app.notice.ui.NoticeListFragment2;

/**
 * Screen with the notices I sent, or those of one folder; the intent's extras are the fragment's arguments.
 */
public class NoticeEmitListActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout container = new FrameLayout(this);
        // The container needs an id so the fragment transaction can target it and restoration can
        // find it.
        container.setId(R.id.fragment_container);
        setContentView(container);
        // Skipped after recreation, because the restored fragment is already in the container.
        if (savedInstanceState == null) {
            Fragment fragment = new NoticeListFragment2();
            fragment.setArguments(getIntent().getExtras());
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.fragment_container, fragment)
                    .commit();
        }
    }
}
