/*
 * Prepares the intent so that the shared fragment container shows the member picker for a course
 * class.
 */
package com.elnoren.mobile.misavio.ui;

import android.os.Bundle;

import app.contacts.ui.ContactSelectFragment3;

import com.elnoren.core.FragmentContainerActivity;

/**
 * Adds students to a course class: the member picker (ContactSelectFragment3) in course mode, with
 * the "args" bundle (classId, courseId, memberType, needVerification, title) as its arguments.
 * A successful add closes the screen with RESULT_OK unless the members still need verification.
 */
public class AddStudentActivity extends FragmentContainerActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs only when no fragment is named yet. The entries of args are copied into the
        // top-level extras, the course flag is set and the picker is named, all before
        // super.onCreate reads the intent.
        if (getIntent().getStringExtra("fragment") == null) {
            Bundle args = getIntent().getBundleExtra("args");
            if (args != null) {
                getIntent().putExtras(args);
            }
            getIntent().putExtra("fromCourseAddMember", 1);
            getIntent().putExtra("fragment", ContactSelectFragment3.class.getName());
        }
        super.onCreate(savedInstanceState);
    }
}
