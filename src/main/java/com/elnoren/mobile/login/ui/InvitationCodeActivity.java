/*
 * Hosts InviteCodeFragment as the whole content view and passes it all of the launching intent's
 * extras as its arguments.
 */
package com.elnoren.mobile.login.ui;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import app.login.avatar.InviteCodeFragment;

/**
 * Lets the user enter the invite code of a unit. The extras ("fromWhere", "accountType",
 * "mustBindHome") are handed to the invite code page.
 */
public class InvitationCodeActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs only on first creation, because after recreation the fragment manager restores the
        // fragment with its arguments, and adding it again would stack a second copy.
        if (savedInstanceState == null) {
            InviteCodeFragment fragment = new InviteCodeFragment();
            fragment.setArguments(getIntent().getExtras());
            getSupportFragmentManager().beginTransaction()
                    .replace(android.R.id.content, fragment)
                    .commit();
        }
    }
}
