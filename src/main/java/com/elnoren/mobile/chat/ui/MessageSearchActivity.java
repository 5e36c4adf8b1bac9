/*
 * Builds a search box above a fragment container in code, with no layout file. Pressing the
 * keyboard's search key with a non-empty keyword puts a new MessageMergeFragment in the container.
 * The fragment gets the intent extras plus the keyword under "kw".
 */
package com.elnoren.mobile.chat.ui;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.chat.group2.MessageMergeFragment;

import com.elnoren.mobile.R;

/**
 * Searches the messages of one message kind ("messageSpeciesId", "title" in the extras): each
 * search shows the kind's messages that match the typed keyword.
 */
public class MessageSearchActivity extends FragmentActivity implements TextView.OnEditorActionListener {

    private EditText searchText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        searchText = new EditText(this);
        searchText.setSingleLine(true);
        // The keyboard shows a search key, which fires onEditorAction.
        searchText.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        searchText.setOnEditorActionListener(this);
        root.addView(searchText, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        FrameLayout container = new FrameLayout(this);
        // The container takes this id because the fragment transaction looks it up by id.
        container.setId(R.id.fragment_container);
        // Height 0 with weight 1 gives the list all the space below the search box.
        root.addView(container, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        String keyword = searchText.getText().toString().trim();
        // An empty or all-space keyword returns false, so the editor action is not consumed and
        // the list stays as it is.
        if (keyword.length() == 0) {
            return false;
        }
        // The list with a keyword loads only the matching messages, from the first page.
        Bundle args = getIntent().getExtras() == null ? new Bundle() : new Bundle(getIntent().getExtras());
        args.putString("kw", keyword);
        MessageMergeFragment fragment = new MessageMergeFragment();
        fragment.setArguments(args);
        // Replace, not add, so each search drops the previous result list.
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, fragment).commit();
        return true;
    }
}
