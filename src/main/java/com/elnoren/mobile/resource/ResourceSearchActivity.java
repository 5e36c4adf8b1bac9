/*
 * Opens the resource search screen. It builds a bare FrameLayout as the content view and, on first
 * creation only, adds SearchFragment2 into it with a copy of the launching intent's extras, with
 * "mode" defaulting to the course list. Back presses go first to the hosted fragment when it is a
 * BaseFragment.
 */
package com.elnoren.mobile.resource;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.widget.FrameLayout;

import com.elnoren.mobile.R;

import app.resource.ui.ResourceListActivity;
import app.resource.ui.SearchFragment2;
import app.search.BaseFragment;

/**
 * Searches the resource list: hosts SearchFragment2 (search box, history suggestions and the
 * course results) with the intent's extras as its arguments.
 */
public class ResourceSearchActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout container = new FrameLayout(this);
        // The id lets the fragment transaction and findFragmentById address this container.
        container.setId(R.id.container);
        setContentView(container);
        // Only on a fresh start: after a restore the fragment manager brings back the fragment
        // already in the container, and adding another would stack two.
        if (savedInstanceState == null) {
            SearchFragment2 fragment = new SearchFragment2();
            Bundle extras = getIntent().getExtras();
            Bundle args = extras != null ? new Bundle(extras) : new Bundle();
            // The course results list as the resource list does: the plain list unless a mode is given.
            args.putInt("mode", args.getInt("mode", ResourceListActivity.MODE_COURSE_LIST));
            fragment.setArguments(args);
            getSupportFragmentManager().beginTransaction().add(R.id.container, fragment).commit();
        }
    }

    @Override
    public void onBackPressed() {
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.container);
        // A BaseFragment that returns true has consumed the press; otherwise the activity handles
        // it as usual.
        if (fragment instanceof BaseFragment && ((BaseFragment) fragment).onBackPressed()) {
            return;
        }
        super.onBackPressed();
    }
}
