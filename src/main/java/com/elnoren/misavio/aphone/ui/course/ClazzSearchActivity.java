/*
 * Puts the course from the intent into the shared CourseSelection holder and attaches the class
 * list fragment with the intent's extras. The search button's listener is given this activity, and
 * performSearch passes the trimmed keyword on to the fragment.
 */
package com.elnoren.misavio.aphone.ui.course;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;

import android.widget.EditText;

import app.course.chapter.ClazzListFragment;
import app.course.chapter.SearchClickListener;
import app.model.parcel.CourseSelection;

import com.elnoren.misavio.common.model.Course;
import com.elnoren.mobile.R;

/**
 * 班级搜索：searches the classes of the course given in the extra "course" for the typed keyword
 * and lists the matches.
 */
public class ClazzSearchActivity extends FragmentActivity {

    public EditText keywordEdit;
    public ClazzListFragment fragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_host);
        Course course = getIntent().getParcelableExtra("course");
        // Without the extra, the course CourseSelection already holds stays in place.
        if (course != null) {
            CourseSelection.course = course;
        }
        keywordEdit = (EditText) findViewById(R.id.et_search_keyword);
        findViewById(R.id.btn_search).setOnClickListener(new SearchClickListener(this));
        fragment = new ClazzListFragment();
        fragment.setArguments(getIntent().getExtras());
        // replace swaps in a new fragment on every onCreate, recreation included.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.container, fragment)
                .commit();
    }

    public static void performSearch(ClazzSearchActivity activity) {
        // Trimmed, so spaces around a keyword are not part of the search.
        String keyword = activity.keywordEdit.getText().toString().trim();
        // A blank entry such as "  " trims to "" and is ignored, and the list stays as it is.
        if (!TextUtils.isEmpty(keyword)) {
            activity.fragment.search(keyword);
        }
    }
}
