/*
 * Hosts a ConversationFolderFragment over the whole window and passes it this activity's extras as
 * its arguments, so the fragment reads which folder to show.
 */
package com.elnoren.mobile.chat.ui;

import android.os.Bundle;

import app.chat.group2.ConversationFolderFragment;

import com.elnoren.core.BaseActivity;

/**
 * The conversations of one conversation folder ("folder" in the extras).
 */
public class ConversationListInFolderActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only on first creation: after a restore the fragment manager brings the fragment back,
        // and adding another would stack two.
        if (savedInstanceState == null) {
            ConversationFolderFragment fragment = new ConversationFolderFragment();
            fragment.setArguments(getIntent().getExtras());
            getSupportFragmentManager().beginTransaction()
                    .replace(android.R.id.content, fragment)
                    .commit();
        }
    }
}
