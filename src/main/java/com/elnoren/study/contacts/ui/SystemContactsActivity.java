/*
 * Opens FragmentContainerActivity with ContactsPickerFragment as its fragment, unless the caller
 * named another one in the "fragment" extra.
 */
package com.elnoren.study.contacts.ui;

import android.os.Bundle;

import app.contacts.ui.ContactsPickerFragment;

import com.elnoren.core.FragmentContainerActivity;

/**
 * The phone's contacts (ContactsPickerFragment): the picked persons go back to the caller in
 * "selectedItems" with RESULT_OK.
 */
public class SystemContactsActivity extends FragmentContainerActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate, so the extra is already present when the base class's
        // onCreate runs.
        if (getIntent().getStringExtra("fragment") == null) {
            getIntent().putExtra("fragment", ContactsPickerFragment.class.getName());
        }
        super.onCreate(savedInstanceState);
    }
}
