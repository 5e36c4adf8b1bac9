/*
 * Hosts a single CourseSearchFragment and passes the trimmed keyword to it whenever the text
 * changes or the search button is tapped. On first creation it builds the fragment's arguments
 * from a copy of the "args" bundle plus mode MODE_COURSE_LIST and adds the fragment with
 * commitNow. After a recreation it takes the fragment the manager already holds, so no second copy
 * is added.
 */
package com.elnoren.mobile.resource;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import app.resource.ui.CourseSearchFragment;
import app.resource.ui.ResourceListActivity;

import com.elnoren.mobile.R;

/**
 * Searches the user's own courses: hosts CourseSearchFragment in the plain course-list mode and
 * filters it by the typed keyword; the keyword of the search screen comes in "args" under "key".
 */
public class MyCourseSearchActivity extends FragmentActivity {

    private EditText keywordEdit;
    private CourseSearchFragment fragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_host);
        keywordEdit = (EditText) findViewById(R.id.et_search_keyword);
        Bundle extraArgs = getIntent().getBundleExtra("args");
        String keyword = extraArgs != null ? extraArgs.getString("key") : null;
        if (savedInstanceState == null) {
            // Copies the bundle so adding "mode" does not change the intent's own extras.
            Bundle args = extraArgs != null ? new Bundle(extraArgs) : new Bundle();
            args.putInt("mode", ResourceListActivity.MODE_COURSE_LIST);
            fragment = CourseSearchFragment.createWithArguments(args);
            // commitNow runs the transaction at once rather than queueing it, so the fragment is
            // attached before onCreate continues.
            getSupportFragmentManager().beginTransaction().add(R.id.container, fragment).commitNow();
        } else {
            // After recreation the fragment manager has restored the fragment in the container, so
            // it is looked up instead of being built again.
            fragment = (CourseSearchFragment) getSupportFragmentManager().findFragmentById(R.id.container);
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
        // Setting the text fires afterTextChanged and so search(); if the fragment's view does not
        // exist yet, that search returns without applying the keyword.
        if (keyword != null) {
            keywordEdit.setText(keyword);
        }
    }

    private void search() {
        // Keywords are dropped while the fragment or its view is missing, because setKeyword would
        // have no list to filter.
        if (fragment == null || fragment.getView() == null) {
            return;
        }
        fragment.setKeyword(keywordEdit.getText().toString().trim());
    }
}
