package com.elnoren.mobile.group.ui;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.widget.FrameLayout;

import com.elnoren.mobile.R;

import app.group.listener2.SearchGroupFragment;

/**
 * Group search: shows the group search fragment with this screen's extras ("isPublic", ...) as
 * its arguments.
 */
public class SearchGroupActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout container = new FrameLayout(this);
        container.setId(R.id.fragment_container);
        setContentView(container);
        if (getSupportFragmentManager().findFragmentById(R.id.fragment_container) == null) {
            SearchGroupFragment fragment = new SearchGroupFragment();
            Bundle extras = getIntent().getExtras();
            fragment.setArguments(extras == null ? new Bundle() : extras);
            getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, fragment).commit();
        }
    }
}
