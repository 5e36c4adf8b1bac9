/*
 * Runs the follow tabs screen of its base class, then swaps its tab listener for a
 * TabCheckedListener, to which the two public methods hand the fragment manager and the fragment
 * of a checked tab.
 */
package com.elnoren.study.contacts.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import app.contacts.ui.TabCheckedListener;

/**
 * The same two follow tabs, switched by its own tab listener.
 */
public class MyFollowToFansActivity extends MyFollowToFollowMeActivity {

    public FragmentManager getTabFragmentManager(MyFollowToFansActivity activity) {
        return activity.getSupportFragmentManager();
    }

    public Fragment getTabFragment(int checkedId) {
        return getFragment(checkedId);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate, so the first tab check made there still goes to
        // FollowTabListener; only later tab changes reach this listener.
        tabGroup.setOnCheckedChangeListener(new TabCheckedListener(this));
    }
}
