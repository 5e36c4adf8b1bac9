/*
 * Hosts MyClassListFragment as the whole content and gives it the launching intent's extras, so
 * callers set up the list through those extras.
 */
package app.study.mobile.library.ui;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import app.note.detail.MyClassListFragment;

/**
 * Picks micro-courses: shows the user's micro-course list (in choice mode when the extras say so,
 * with the fixed and already selected items they carry); the list hands the picked courses back as
 * "attachmentList" to the caller.
 */
public class MicroCourseSelectActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // After recreation the fragment manager restores the fragment, so adding it again would
        // stack a second copy.
        if (savedInstanceState == null) {
            MyClassListFragment fragment = new MyClassListFragment();
            // Without extras the fragment still gets an empty bundle, not null.
            fragment.setArguments(getIntent().getExtras() == null ? new Bundle() : getIntent().getExtras());
            getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commit();
        }
    }
}
