/*
 * Fills in the fragment extra before the container's onCreate runs. The container then shows
 * ContactSelectFragment2, unless the caller already named another fragment in that extra. The
 * class name goes in the extra, not an instance.
 */
package com.elnoren.study.contacts.ui;

import android.os.Bundle;

import app.contacts.ui.ContactSelectFragment2;

import com.elnoren.core.FragmentContainerActivity;

/**
 * Picks persons and departments of the address book (ContactSelectFragment2, with the intent's
 * extras as its arguments). The picked departments go back in "selectedDeptItems", the persons
 * through AttentionCache.
 */
public class AddGroupMemberActivity extends FragmentContainerActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (getIntent().getStringExtra("fragment") == null) {
            getIntent().putExtra("fragment", ContactSelectFragment2.class.getName());
        }
        super.onCreate(savedInstanceState);
    }
}
