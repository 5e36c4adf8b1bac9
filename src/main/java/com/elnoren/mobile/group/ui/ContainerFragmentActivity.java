/*
 * Builds a bare FrameLayout container and places in it a fragment created from a class name. When
 * the fragment is a BaseFragment, it gets the first say on back presses.
 */
package com.elnoren.mobile.group.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.widget.FrameLayout;

import com.elnoren.mobile.R;

import app.search.BaseFragment;

/**
 * Screen that shows one fragment: the class named by the "class" extra, with the "data" bundle
 * (or else the intent's extras) as its arguments.
 */
public class ContainerFragmentActivity extends FragmentActivity {

    private Fragment fragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout container = new FrameLayout(this);
        container.setId(R.id.fragment_container);
        setContentView(container);
        // After a restore the fragment manager has already put the saved fragment back in the
        // container, so it is looked up first and created only when missing.
        fragment = getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        if (fragment == null) {
            Bundle args = getIntent().getBundleExtra("data");
            if (args == null) {
                args = getIntent().getExtras();
            }
            fragment = Fragment.instantiate(this, getIntent().getStringExtra("class"), args);
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.fragment_container, fragment)
                    .commit();
        }
    }

    @Override
    public void onBackPressed() {
        // A BaseFragment whose onBackPressed returns true has handled the press itself; otherwise
        // the activity goes back as usual.
        if (fragment instanceof BaseFragment && ((BaseFragment) fragment).onBackPressed()) {
            return;
        }
        super.onBackPressed();
    }
}
