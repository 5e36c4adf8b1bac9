package com.elnoren.mobile.chat.ui;

import android.os.Bundle;

import com.elnoren.core.FragmentContainerActivity;

import app.chat.group2.ConversationSearchFragment;

/**
 * Searches the messages of the conversations (ConversationSearchFragment), with the intent's
 * extras as the fragment's arguments.
 */
public class ConversationSearchActivity extends FragmentContainerActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (getIntent().getStringExtra("fragment") == null) {
            getIntent().putExtra("fragment", ConversationSearchFragment.class.getName());
        }
        super.onCreate(savedInstanceState);
    }
}
