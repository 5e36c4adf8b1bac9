/*
 * Chooses one fragment from the intent's "type" and places it in the activity's content view. Only
 * an exact match with HomeworkFragment.examType shows the exam fragment; any other or missing type
 * shows HomeworkListFragment.
 */
package com.elnoren.mobile.misavio.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import app.misavio.listener.HomeworkFragment;
import app.misavio.listener.HomeworkListFragment;

import com.elnoren.core.BaseActivity;

/**
 * The messages of the homework ("type" = HomeworkListFragment.workType) or of the exams
 * ("type" = HomeworkFragment.examType) handed out to the user.
 */
public class HomeworkListActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // After recreation, the fragment manager restores the fragment already added, so a second
        // one is not stacked on top.
        if (savedInstanceState == null) {
            String type = getIntent().getStringExtra("type");
            Fragment fragment;
            if (HomeworkFragment.examType.equals(type)) {
                fragment = new HomeworkFragment();
            } else {
                fragment = new HomeworkListFragment();
            }
            getSupportFragmentManager().beginTransaction()
                    .replace(android.R.id.content, fragment)
                    .commit();
        }
    }
}
