/*
 * Puts a ChatRecordSearchPanelFragment, with the activity's extras as its arguments, straight into
 * the content area without a layout file.
 */
package com.elnoren.mobile.chat.ui;

import android.os.Bundle;

import app.chat.group2.ChatRecordSearchPanelFragment;

import com.elnoren.core.BaseActivity;

/**
 * Searching the chat records of one conversation ("conversationId" in the extras): shows the
 * panel of search kinds (by date, pictures, videos, files), which hands the extras on.
 */
public class ChatRecordSearchActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fragment is added only on a fresh start: after recreation the fragment manager
        // restores it, and adding another would stack a second copy.
        if (savedInstanceState == null) {
            ChatRecordSearchPanelFragment fragment = new ChatRecordSearchPanelFragment();
            fragment.setArguments(getIntent().getExtras());
            getSupportFragmentManager().beginTransaction()
                    .replace(android.R.id.content, fragment)
                    .commit();
        }
    }
}
