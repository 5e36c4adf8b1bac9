/*
 * Shows NoticeDraftFragment full screen in a container built in code, with the launch extras as
 * its arguments.
 */
package com.elnoren.mobile.notify.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.widget.FrameLayout;

import com.elnoren.mobile.R;

import app.notice.ui.NoticeDraftFragment;

/**
 * Screen with the notice drafts; the intent's extras are the fragment's arguments.
 */
public class NoticeDraftListActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout container = new FrameLayout(this);
        // The container needs an id so the fragment transaction can target it and the fragment can
        // be restored into it after recreation.
        container.setId(R.id.fragment_container);
        setContentView(container);
        // Skipped after recreation, because the restored fragment is already in the container.
        if (savedInstanceState == null) {
            Fragment fragment = new NoticeDraftFragment();
            fragment.setArguments(getIntent().getExtras());
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.fragment_container, fragment)
                    .commit();
        }
    }
}
