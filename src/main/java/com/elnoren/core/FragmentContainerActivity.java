/*
 * Hosts one fragment in a frame built in code. On first creation it instantiates the fragment
 * class named by the intent and commits it; after a recreation it takes back the fragment the
 * manager restored. Subclasses may wrap the frame through wrapContainer and reach the fragment
 * through getShownFragment.
 */
package com.elnoren.core;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.FrameLayout;

import com.elnoren.mobile.R;

import app.search.BaseFragment;

/**
 * Screen that shows one fragment: the class named by the "fragment" extra, with the intent's
 * extras as its arguments. Back goes to the fragment first.
 */
public class FragmentContainerActivity extends FragmentActivity {

    private Fragment currentFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout container = new FrameLayout(this);
        // A fixed id lets the fragment manager find the fragment again after the activity is
        // recreated.
        container.setId(R.id.fragment_container);
        setContentView(wrapContainer(container));
        currentFragment = getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        // Only when nothing was restored, so a rotation does not add a second copy on top of the
        // restored one.
        if (currentFragment == null) {
            currentFragment = Fragment.instantiate(this, getIntent().getStringExtra("fragment"), getIntent().getExtras());
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.fragment_container, currentFragment)
                    .commit();
        }
    }

    /** The view set as content around the fragment container; the container itself here. */
    protected View wrapContainer(View container) {
        return container;
    }

    /** The fragment shown by the screen. */
    protected Fragment getShownFragment() {
        return currentFragment;
    }

    @Override
    public void onBackPressed() {
        // A BaseFragment that returns true has used the back press itself, and the activity does
        // not go back.
        if (currentFragment instanceof BaseFragment && ((BaseFragment) currentFragment).onBackPressed()) {
            return;
        }
        super.onBackPressed();
    }
}
