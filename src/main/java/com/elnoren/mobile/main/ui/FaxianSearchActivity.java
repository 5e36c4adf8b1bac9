/*
 * Hosts a SearchResultFragment and feeds it the keyword typed in the search box. The fragment is
 * added on first creation and looked up in the container after recreation, so the same fragment
 * field serves both triggers. The search button and the keyboard's search action both go through
 * search(), which trims the text, hands it to the fragment and asks it to filter.
 */
package com.elnoren.mobile.main.ui;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.elnoren.mobile.R;

import app.resource.ui.SearchResultFragment;

/**
 * 发现页（订阅）的搜索：按输入的关键字在SearchResultFragment中查找订阅的资源。
 */
public class FaxianSearchActivity extends FragmentActivity {

    private EditText keywordEdit;
    private SearchResultFragment fragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_host);
        keywordEdit = (EditText) findViewById(R.id.et_search_keyword);
        if (savedInstanceState == null) {
            fragment = SearchResultFragment.newInstance(new Bundle());
            // commitNow runs the transaction at once instead of posting it, so the fragment is
            // already in the container when the listeners below are set.
            getSupportFragmentManager().beginTransaction().add(R.id.container, fragment).commitNow();
        } else {
            // After recreation the fragment manager has restored the fragment; adding a new one
            // would stack a second fragment in the container.
            fragment = (SearchResultFragment) getSupportFragmentManager().findFragmentById(R.id.container);
        }
        findViewById(R.id.btn_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                search();
            }
        });
        keywordEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    search();
                    return true;
                }
                // Other editor actions return false so the default handling of that action still
                // runs.
                return false;
            }
        });
    }

    private void search() {
        // A search fired before the fragment has a view is dropped, not queued; the user has to
        // search again.
        if (fragment == null || fragment.getView() == null) {
            return;
        }
        // The keyword is trimmed first, so "  math " is searched as "math" and a blank box
        // searches with an empty keyword.
        fragment.setSearchKeyword(keywordEdit.getText().toString().trim());
        fragment.filterResources();
    }
}
