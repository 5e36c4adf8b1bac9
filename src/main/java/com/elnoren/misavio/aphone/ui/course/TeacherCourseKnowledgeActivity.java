/*
 * Puts a CourseChapterFragment straight into the activity's content view and passes the intent's
 * extras on as its arguments.
 */
package com.elnoren.misavio.aphone.ui.course;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import app.course.chapter.CourseChapterFragment;

/**
 * The teacher's chapter (knowledge) screen of a course: shows the course's chapter list, with the
 * extras the caller gives ("course", "role", "authority", "from") handed to it as arguments.
 */
public class TeacherCourseKnowledgeActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Added only on first creation, since a recreated activity gets its fragment back from the
        // fragment manager.
        if (savedInstanceState == null) {
            CourseChapterFragment fragment = new CourseChapterFragment();
            // Without extras the fragment still gets an empty Bundle rather than null arguments.
            fragment.setArguments(getIntent().getExtras() == null ? new Bundle() : getIntent().getExtras());
            getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commit();
        }
    }
}
