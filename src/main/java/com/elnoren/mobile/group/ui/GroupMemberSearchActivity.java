/*
 * Builds a vertical layout with a single-line search box above a weighted fragment container. An
 * editor action with non-blank text calls search. search copies the launch "args", adds "from" 1
 * and the trimmed text as "searchContent", and replaces whatever is in the container with a fresh
 * GroupProfileFragment. The args field is the shared state that every search starts from.
 */
package com.elnoren.mobile.group.ui;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elnoren.mobile.R;

import app.group.listener2.GroupProfileFragment;

/**
 * Searches the members of one group (the "group" of the "args" extra) by name: each search shows
 * the group profile's member list in its search mode (from 1) with the typed text.
 */
public class GroupMemberSearchActivity extends FragmentActivity implements TextView.OnEditorActionListener {

    private Bundle args;
    private EditText searchText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        args = getIntent().getBundleExtra("args");
        // Defaulting to an empty bundle lets search copy it with new Bundle(args) without a null
        // check.
        if (args == null) {
            args = new Bundle();
        }
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        searchText = new EditText(this);
        searchText.setSingleLine(true);
        searchText.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        searchText.setOnEditorActionListener(this);
        root.addView(searchText, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        FrameLayout container = new FrameLayout(this);
        container.setId(R.id.fragment_container);
        // Height 0 with weight 1 makes the container take all the height left under the search
        // box.
        root.addView(container, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Every editor action lands here, not only the search action. Text that is blank after
        // trimming returns false, so the editor keeps its default handling and no fragment is
        // created.
        String keyword = searchText.getText().toString().trim();
        if (keyword.length() == 0) {
            return false;
        }
        search(keyword);
        return true;
    }

    public void search(String keyword) {
        // The copy keeps "from" and "searchContent" out of args, so each search starts from the
        // launch extras. Searching "a" and then "b" replaces the fragment for "a" with one for
        // "b".
        Bundle fragmentArgs = new Bundle(args);
        fragmentArgs.putInt("from", 1);
        fragmentArgs.putString("searchContent", keyword);
        GroupProfileFragment fragment = new GroupProfileFragment();
        fragment.setArguments(fragmentArgs);
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, fragment).commit();
    }
}
