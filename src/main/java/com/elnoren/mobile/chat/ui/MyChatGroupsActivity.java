/*
 * Opens the shared fragment container with ConversationListFragment as the default "fragment"
 * extra.
 */
package com.elnoren.mobile.chat.ui;

import android.os.Bundle;

import app.core.mobile.chat.group.ConversationListFragment;

import com.elnoren.core.FragmentContainerActivity;

/**
 * The user's group chats (ConversationListFragment, with the intent's extras as its arguments). In
 * choice mode the picked chats go back to the caller in "selectedItems" with RESULT_OK.
 */
public class MyChatGroupsActivity extends FragmentContainerActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // A fragment named by the caller is kept. The default is written before super.onCreate so
        // the intent already holds it when the base class starts.
        if (getIntent().getStringExtra("fragment") == null) {
            getIntent().putExtra("fragment", ConversationListFragment.class.getName());
        }
        super.onCreate(savedInstanceState);
    }
}
