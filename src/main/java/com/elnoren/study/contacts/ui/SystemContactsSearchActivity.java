/*
 * Hosts a ContactsPickerFragment in flContainer, with the intent's extras plus isFromSearch set to
 * true as its arguments.
 */
package com.elnoren.study.contacts.ui;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import app.contacts.ui.ContactsPickerFragment;

import com.elnoren.study.contacts.R;

/**
 * Search in the phone's contacts, on the phone contacts screen opened for searching.
 */
public class SystemContactsSearchActivity extends FragmentActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_fragment);
        // After a recreation the fragment manager has restored the fragment, so adding one again
        // would show two.
        if (savedInstanceState != null) {
            return;
        }
        // A copy, so the added flag stays out of the intent's own extras.
        Bundle args = getIntent().getExtras() == null ? new Bundle() : new Bundle(getIntent().getExtras());
        args.putBoolean("isFromSearch", true);
        ContactsPickerFragment fragment = new ContactsPickerFragment();
        fragment.setArguments(args);
        getSupportFragmentManager().beginTransaction().add(R.id.flContainer, fragment).commit();
    }
}
