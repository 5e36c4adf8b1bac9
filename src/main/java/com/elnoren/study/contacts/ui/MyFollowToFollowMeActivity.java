/*
 * Sets up the follow screen: a title, a back button that finishes the activity, and a radio group
 * whose checked tab picks one of two list fragments. getFragment creates each fragment on its
 * first request, with the intent's extras as arguments, and keeps it in a field, so later tab
 * switches get the same instance. The static getFragmentManager gives the support fragment manager
 * to code that holds only the activity.
 */
package com.elnoren.study.contacts.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import app.contacts.ui.ContactListFragment;
import app.contacts.ui.FlowerListFragment;
import app.contacts.ui.FollowTabListener;

import com.elnoren.study.contacts.R;

/**
 * The people the user follows, in two tabs: the plain list and the list with their flowers.
 * Each tab's fragment is made once and swapped into the frame.
 */
public class MyFollowToFollowMeActivity extends FragmentActivity implements View.OnClickListener {

    public RadioGroup tabGroup;
    public ContactListFragment followFragment;
    public FlowerListFragment flowerFragment;

    public static FragmentManager getFragmentManager(MyFollowToFollowMeActivity activity) {
        return activity.getSupportFragmentManager();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_follow);
        ((TextView) findViewById(R.id.tvTitle)).setText(R.string.contact_list_title);
        findViewById(R.id.btnLeft).setOnClickListener(this);
        tabGroup = (RadioGroup) findViewById(R.id.rgFollowTabs);
        tabGroup.setOnCheckedChangeListener(new FollowTabListener(this));
        // Called after the listener is set, so checking the plain list tab also fires the listener
        // for the first tab.
        tabGroup.check(R.id.rbFollowList);
    }

    /**
     * The fragment of a tab: the flower tab, or else the plain list.
     */
    public Fragment getFragment(int checkedId) {
        // Any id other than rbFollowFlowers, unknown ids included, falls through to the plain
        // list.
        if (checkedId == R.id.rbFollowFlowers) {
            if (flowerFragment == null) {
                flowerFragment = new FlowerListFragment();
                // Arguments are set only when the fragment is first made, so later changes to the
                // intent's extras don't reach it.
                flowerFragment.setArguments(getIntent().getExtras());
            }
            return flowerFragment;
        }
        if (followFragment == null) {
            followFragment = new ContactListFragment();
            followFragment.setArguments(getIntent().getExtras());
        }
        return followFragment;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btnLeft) {
            finish();
        }
    }
}
