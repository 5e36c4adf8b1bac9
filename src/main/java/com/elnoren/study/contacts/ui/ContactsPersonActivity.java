/*
 * Hosts ContactSelectFragment2 for one department. The intent's extras are copied, and the
 * department extra is added again under the key dept for the fragment.
 */
package com.elnoren.study.contacts.ui;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import app.contacts.ui.ContactSelectFragment2;

import com.elnoren.study.contacts.R;

/**
 * The members of one department ("department" extra), shown by the contact list screen.
 */
public class ContactsPersonActivity extends FragmentActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_fragment);
        // On recreation the restored fragment is reused, not added again.
        if (savedInstanceState != null) {
            return;
        }
        Bundle args = getIntent().getExtras() == null ? new Bundle() : new Bundle(getIntent().getExtras());
        // A missing department extra puts null under dept.
        args.putParcelable("dept", getIntent().getParcelableExtra("department"));
        ContactSelectFragment2 fragment = new ContactSelectFragment2();
        fragment.setArguments(args);
        getSupportFragmentManager().beginTransaction().add(R.id.flContainer, fragment).commit();
    }
}
