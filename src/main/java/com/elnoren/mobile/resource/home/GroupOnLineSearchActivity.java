/*
 * Lets the user type a keyword, or arrive with one, and shows a result fragment for it below the
 * box.
 */
package com.elnoren.mobile.resource.home;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.EditText;

import app.home.search.GroupOnLineSearchClickListener;
import app.home.search.GroupSearchFragment;

import com.elnoren.mobile.R;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * Search of the groups anyone can join: the keyword (extra "keyword" to start with) is searched
 * online and the groups found are listed below.
 */
@NBSInstrumented
public class GroupOnLineSearchActivity extends AppCompatActivity {

    public EditText keywordEdit;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_online_search);
        keywordEdit = (EditText) findViewById(R.id.et_group_keyword);
        // The button's listener is given this activity, so it can call performSearch with it.
        findViewById(R.id.btn_group_search).setOnClickListener(new GroupOnLineSearchClickListener(this));
        String keyword = getIntent().getStringExtra("keyword");
        // A starting keyword is searched only on first creation, and only if it is not blank;
        // after a restore the result fragment is already back in place.
        if (savedInstanceState == null && keyword != null && keyword.trim().length() > 0) {
            keywordEdit.setText(keyword);
            performSearch(this);
        }
    }

    /**
     * Shows the groups found for the typed keyword; a blank keyword does nothing.
     */
    public static void performSearch(GroupOnLineSearchActivity activity) {
        // Leading and trailing spaces are dropped, so a box holding only spaces counts as blank.
        String keyword = activity.keywordEdit.getText().toString().trim();
        if (keyword.length() == 0) {
            return;
        }
        Bundle args = new Bundle();
        args.putString("keyword", keyword);
        // replace swaps out the previous result fragment. commitAllowingStateLoss lets a search
        // made after the state is saved go through without an exception.
        activity.getSupportFragmentManager().beginTransaction()
                .replace(R.id.fl_group_result, GroupSearchFragment.newInstance(args))
                .commitAllowingStateLoss();
    }
}
