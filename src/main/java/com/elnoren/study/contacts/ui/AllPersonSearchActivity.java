/*
 * Hosts SearchPersonFragment in the container, with a copy of the intent's extras as its
 * arguments.
 */
package com.elnoren.study.contacts.ui;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import app.contacts.ui.SearchPersonFragment;

import com.elnoren.study.contacts.R;

/**
 * Search over all persons (contacts and the unit's members); the extras go to the search screen.
 */
public class AllPersonSearchActivity extends FragmentActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_fragment);
        // After recreation the restored fragment is already in place, and adding it again would
        // duplicate it.
        if (savedInstanceState != null) {
            return;
        }
        // A missing extras bundle becomes an empty one, so the fragment always gets arguments.
        Bundle args = getIntent().getExtras() == null ? new Bundle() : new Bundle(getIntent().getExtras());
        SearchPersonFragment fragment = new SearchPersonFragment();
        fragment.setArguments(args);
        getSupportFragmentManager().beginTransaction().add(R.id.flContainer, fragment).commit();
    }
}
