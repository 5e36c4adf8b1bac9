/*
 * Hosts a SearchResultFragment for the subscribed resources and feeds it the trimmed keyword. The
 * initial keyword, the "key" entry of the "args" bundle, goes in as the fragment's "searchkw"
 * argument. Every text change or search-button tap then sets the keyword on the fragment and has
 * it filter again.
 */
package com.elnoren.mobile.main.ui;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import com.elnoren.mobile.R;

import app.resource.ui.SearchResultFragment;

/**
 * 搜索我订阅的资源：输入的关键字（"args"中的"key"为初始值）在SearchResultFragment中筛选。
 */
public class MySubDataSearchActivity extends FragmentActivity {

    private EditText keywordEdit;
    private SearchResultFragment fragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_host);
        keywordEdit = (EditText) findViewById(R.id.et_search_keyword);
        Bundle extraArgs = getIntent().getBundleExtra("args");
        String keyword = extraArgs != null ? extraArgs.getString("key") : null;
        if (savedInstanceState == null) {
            Bundle args = new Bundle();
            args.putString("searchkw", keyword);
            fragment = SearchResultFragment.newInstance(args);
            // commitNow adds the fragment before onCreate goes on, so the field holds an added
            // fragment; after a restore, the existing one is looked up by its container instead.
            getSupportFragmentManager().beginTransaction().add(R.id.container, fragment).commitNow();
        } else {
            fragment = (SearchResultFragment) getSupportFragmentManager().findFragmentById(R.id.container);
        }
        findViewById(R.id.btn_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                search();
            }
        });
        keywordEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                search();
            }
        });
        // Set after the watcher is added, so it triggers search(), which does nothing until the
        // fragment has a view.
        if (keyword != null) {
            keywordEdit.setText(keyword);
        }
    }

    private void search() {
        // With no fragment, or no fragment view yet, the keyword is not applied.
        if (fragment == null || fragment.getView() == null) {
            return;
        }
        fragment.setSearchKeyword(keywordEdit.getText().toString().trim());
        fragment.filterResources();
    }
}
