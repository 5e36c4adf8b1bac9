/*
 * Builds its layout in code: a one-line search field above a container holding a
 * TopicBodyFragment. The fragment's arguments are the "args" extra with "from" set to
 * SOURCE_SEARCH. Each search from the keyboard hands the keyword to the fragment and then asks it
 * to load. The back key goes to the fragment first.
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

import app.group.listener2.TopicBodyFragment;

/**
 * Searches the replies of one topic: the topic body (the "args" extra: groupInfo, topic,
 * topicBody, orderType) is shown in its search mode, and each search lists the replies that hold
 * the typed text.
 */
public class TopicBodySearchActivity extends FragmentActivity implements TextView.OnEditorActionListener {

    private EditText searchText;
    private TopicBodyFragment fragment;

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
        container.setId(R.id.fragment_container);
        // Height 0 with weight 1 makes the container fill all the space left below the search
        // field.
        root.addView(container, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);
        // After recreation the restored fragment is picked up here, so later searches reach the
        // fragment that is actually shown.
        fragment = (TopicBodyFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        if (fragment == null) {
            Bundle args = getIntent().getBundleExtra("args");
            // The intent's bundle is copied before "from" is added, so the intent's extras are not
            // changed.
            args = args == null ? new Bundle() : new Bundle(args);
            args.putInt("from", TopicBodyFragment.SOURCE_SEARCH);
            fragment = TopicBodyFragment.newInstance(args);
            getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, fragment).commit();
        }
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Any editor action with text searches, not only IME_ACTION_SEARCH; blank text returns
        // false and leaves the action to the editor.
        String keyword = searchText.getText().toString().trim();
        if (keyword.length() == 0) {
            return false;
        }
        fragment.setKeyword(keyword);
        // Called after setKeyword, so this load already uses the new keyword.
        TopicBodyFragment.loadMore(fragment, true);
        return true;
    }

    @Override
    public void onBackPressed() {
        // The fragment may use the back key itself; returning true from it stops the activity from
        // closing.
        if (fragment != null && fragment.onBackPressed()) {
            return;
        }
        super.onBackPressed();
    }
}
