/*
 * Hosts VerifyInvitationFragment as the whole content view and gives it the launching intent's
 * extras, unchanged, as its arguments.
 */
package com.elnoren.mobile.login.ui;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import app.login.avatar.VerifyInvitationFragment;

/**
 * Verifies the account of a unit the user joins with an invite code. The extras
 * ("accountType", "unitInfo", "inviteCode", "fromWhere") are handed to the verification page.
 */
public class ValidInvitationCodeActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Skipped on recreation, because a new fragment would replace the restored one and lose
        // its state.
        if (savedInstanceState == null) {
            VerifyInvitationFragment fragment = new VerifyInvitationFragment();
            fragment.setArguments(getIntent().getExtras());
            getSupportFragmentManager().beginTransaction()
                    .replace(android.R.id.content, fragment)
                    .commit();
        }
    }
}
