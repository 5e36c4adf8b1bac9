/*
 * Sets the "fragment" extra to ContactSelectFragment3's class name before
 * FragmentContainerActivity's onCreate runs, unless the caller already named a fragment.
 */
package com.elnoren.mobile.group.ui;

import android.os.Bundle;

import app.contacts.ui.ContactSelectFragment3;

import com.elnoren.core.FragmentContainerActivity;

/**
 * Picks new members from friends and departments (ContactSelectFragment3, with the intent's extras
 * as its arguments); the picks go back to the caller with RESULT_OK.
 */
public class AddGroupNewMember2Activity extends FragmentContainerActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so the intent already holds the name when the parent class
        // starts.
        if (getIntent().getStringExtra("fragment") == null) {
            getIntent().putExtra("fragment", ContactSelectFragment3.class.getName());
        }
        super.onCreate(savedInstanceState);
    }
}
