/*
 * The keyboard's search action and the search button both go to search(), which trims the field's
 * text and passes it to the TopicCheckListFragment in fragment_container. The fragment gets the
 * intent's extras as its arguments and is reused when the fragment manager has restored one. Back,
 * including the cancel button, goes to the fragment first and closes the screen only when the
 * fragment does not consume it.
 */
package com.elnoren.mobile.group.topic;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.elnoren.mobile.R;

import app.group.topic.ui.TopicCheckListFragment;

/**
 * Searches the topics waiting for check: the check list is shown without its own title bar, and
 * the keyword typed here is run through it. Going back reports whether anything was handled.
 */
public class TopicCheckSearchActivity extends FragmentActivity {

    /**
     * Set in onCreate to either the restored fragment or a new one; search() relies on it being
     * non-null.
     */
    private TopicCheckListFragment fragment;
    private EditText keywordView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_topic_check_search);
        keywordView = (EditText) findViewById(R.id.etKeyword);
        keywordView.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search key runs a search. Other actions return false so
                // their default handling still happens.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    search();
                    return true;
                }
                return false;
            }
        });
        findViewById(R.id.btnSearch).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                search();
            }
        });
        findViewById(R.id.btnCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Goes through onBackPressed, so cancel gets the same fragment-first handling as
                // the system back key.
                onBackPressed();
            }
        });
        fragment = (TopicCheckListFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        if (fragment == null) {
            Bundle args = getIntent().getExtras();
            fragment = TopicCheckListFragment.newInstance(args == null ? new Bundle() : args);
            getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, fragment).commit();
        }
    }

    private void search() {
        // Surrounding spaces are dropped, so "  abc " searches "abc" and a field of only spaces
        // searches the empty string.
        fragment.search(keywordView.getText().toString().trim());
    }

    @Override
    public void onBackPressed() {
        // A true return means the fragment handled back itself, and the activity stays open.
        if (fragment != null && fragment.onBackPressed()) {
            return;
        }
        super.onBackPressed();
    }
}
