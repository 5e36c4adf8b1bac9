/*
 * Shows the teacher's task library page full screen and lets that page handle back presses first.
 * It keeps no state of its own: the page gets the intent's extras unchanged, and back only leaves
 * the screen when the page does not handle it.
 */
package com.elnoren.mobile.misavio.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import app.misavio.mobile.course.mission.ResourceFetchTask;

/**
 * 个人任务库：the screen of the teacher's earlier tasks, to pick some for a course and class. The
 * extras ("course", "clazz", "extraInfo") are handed to the list page as its arguments; the picked
 * tasks go back through PersonalMissionLauncher.
 */
public class PersonalMissionLibrary extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The page is added only on first creation. After recreation the FragmentManager restores
        // it, and adding it again would stack a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(android.R.id.content, ResourceFetchTask.newInstance(getIntent().getExtras()))
                    .commit();
        }
    }

    /** The list page closes its filter first; only then does back leave the screen. */
    @Override
    public void onBackPressed() {
        Fragment fragment = getSupportFragmentManager().findFragmentById(android.R.id.content);
        // The instanceof check is also false when the container is empty, so back then leaves the
        // screen as usual.
        if (fragment instanceof ResourceFetchTask && ((ResourceFetchTask) fragment).onBackPressed()) {
            return;
        }
        super.onBackPressed();
    }
}
