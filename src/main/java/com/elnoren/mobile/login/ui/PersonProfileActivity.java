/*
 * Shows PersonProfileFragment as the whole content view, handing it the launching intent's extras
 * as its arguments.
 */
package com.elnoren.mobile.login.ui;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import app.login.avatar.PersonProfileFragment;

/**
 * The signed-in user's own profile (extra "qrcodeinfo": the profile known so far), shown by
 * PersonProfileFragment.
 */
public class PersonProfileActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fragment is added only when there is no saved state; on recreation the restored
        // fragment keeps its arguments.
        if (savedInstanceState == null) {
            PersonProfileFragment fragment = new PersonProfileFragment();
            fragment.setArguments(getIntent().getExtras());
            getSupportFragmentManager().beginTransaction()
                    .replace(android.R.id.content, fragment)
                    .commit();
        }
    }
}
