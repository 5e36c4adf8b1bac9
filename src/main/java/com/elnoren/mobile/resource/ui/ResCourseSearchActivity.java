/*
 * Hosts a course search fragment in one container. On first creation the fragment is made with
 * "mode" taken from the intent, defaulting to the course list mode; after recreation it is found
 * again in the container. SearchClickListener on the search button leads to startSearch, which
 * sets the trimmed keyword on the fragment and asks it to filter.
 */
package com.elnoren.mobile.resource.ui;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.widget.EditText;

import com.elnoren.mobile.R;

import app.resource.folder.SearchClickListener;
import app.resource.ui.CourseSearchFragment;
import app.resource.ui.ResourceListActivity;

/**
 * Searches the courses of the resource list: hosts CourseSearchFragment (the mode comes in the
 * intent's "mode", the course list by default) and filters it by the keyword when search is
 * tapped.
 */
public class ResCourseSearchActivity extends FragmentActivity {

    /**
     * These fields are public so that the listener and startSearch can reach them.
     */
    public EditText keywordEdit;
    public CourseSearchFragment fragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_host);
        keywordEdit = (EditText) findViewById(R.id.et_search_keyword);
        if (savedInstanceState == null) {
            Bundle args = new Bundle();
            args.putInt("mode", getIntent().getIntExtra("mode", ResourceListActivity.MODE_COURSE_LIST));
            fragment = CourseSearchFragment.createWithArguments(args);
            getSupportFragmentManager().beginTransaction().add(R.id.container, fragment).commitNow();
        } else {
            fragment = (CourseSearchFragment) getSupportFragmentManager().findFragmentById(R.id.container);
        }
        findViewById(R.id.btn_search).setOnClickListener(new SearchClickListener(this));
    }

    public static void startSearch(ResCourseSearchActivity activity) {
        // Nothing happens until the fragment has a view.
        if (activity.fragment == null || activity.fragment.getView() == null) {
            return;
        }
        // The keyword is set first, because filterResources is called without any argument.
        activity.fragment.setKeyword(activity.keywordEdit.getText().toString().trim());
        activity.fragment.filterResources();
    }
}
