/*
 * Reuses the group member search by copying "groupId" into "imGroupId".
 */
package com.elnoren.mobile.chat.ui;

import android.os.Bundle;

/**
 * Searches the members of the group chat whose detail is open: the member list's arguments
 * ("groupId") name the group, which the member search takes as "imGroupId".
 */
public class MyGroupChatDetailSearchActivity extends SearchImGroupMemberActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // An explicit "imGroupId" wins. It is set before super.onCreate so the base class reads it
        // from the intent.
        if (getIntent().getStringExtra("imGroupId") == null) {
            getIntent().putExtra("imGroupId", getIntent().getStringExtra("groupId"));
        }
        super.onCreate(savedInstanceState);
    }
}
