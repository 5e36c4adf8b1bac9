/*
 * Puts a single-line search box above a container that holds the topic list, all built in code.
 * The fragment gets a copy of the "args" extra plus a "from" value. Pressing the search action
 * passes the trimmed text to the fragment and starts a refresh of its list.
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

import app.study.main.group.topic.TopicListFragment2;

/**
 * Searches the topics of a group: the topic list (the "args" extra: groupInfo, folder, folderlist,
 * courseGroupClassInfo, clazzData) is shown below a search box, and each search reloads it with the
 * typed text as its keyword.
 */
public class TopicSearchActivity extends FragmentActivity implements TextView.OnEditorActionListener {

    private EditText searchText;
    private TopicListFragment2 fragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        searchText = new EditText(this);
        searchText.setSingleLine(true);
        searchText.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        searchText.setOnEditorActionListener(this);
        root.addView(searchText, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        FrameLayout container = new FrameLayout(this);
        // The fragment manager finds and restores the fragment by this id.
        container.setId(R.id.fragment_container);
        // A height of 0 with weight 1 gives the list all the space below the search box.
        root.addView(container, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);
        // After recreation the restored fragment is reused instead of adding a new one.
        fragment = (TopicListFragment2) getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        if (fragment == null) {
            Bundle args = getIntent().getBundleExtra("args");
            fragment = new TopicListFragment2();
            // Copied, so adding "from" leaves the intent's own bundle untouched.
            Bundle fragmentArgs = args == null ? new Bundle() : new Bundle(args);
            // The list sends the typed keyword only in its search mode.
            fragmentArgs.putInt("from", TopicListFragment2.TYPE_NORMAL);
            fragment.setArguments(fragmentArgs);
            getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, fragment).commit();
        }
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        String keyword = searchText.getText().toString().trim();
        if (keyword.length() == 0) {
            // Empty or blank text returns false, leaving the event unhandled and the list
            // unchanged.
            return false;
        }
        fragment.selectType(keyword);
        // The list view may be null, for example before the fragment's view is made; then no
        // refresh starts.
        if (fragment.topicListView != null) {
            fragment.topicListView.startRefresh();
        }
        return true;
    }
}
