/*
 * Hosts GroupMemberFragment in the new-owner mode, which is flagged through IntentExtras.
 */
package com.elnoren.mobile.chat.ui;

import android.os.Bundle;

import app.chat.group2.GroupMemberFragment;
import app.datalist.IntentExtras;

import com.elnoren.core.BaseActivity;

/**
 * Picks the new owner of a group chat among its members (the group's id in "imGroupName", as the
 * group management screen passes it): the member list in its new-owner mode. A finished transfer
 * ends with RESULT_OK.
 */
public class SelectNewOwnerActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only on first creation; after recreation the fragment manager restores the fragment, so
        // no second one replaces it.
        if (savedInstanceState == null) {
            Bundle args = new Bundle();
            // The caller's "imGroupName" extra is passed on as the fragment's "imGroupId"
            // argument.
            args.putString("imGroupId", getIntent().getStringExtra("imGroupName"));
            args.putInt(IntentExtras.extraFrom, IntentExtras.fromSelectNewOwner);
            getSupportFragmentManager().beginTransaction()
                    .replace(android.R.id.content, GroupMemberFragment.newInstance(args))
                    .commit();
        }
    }
}
