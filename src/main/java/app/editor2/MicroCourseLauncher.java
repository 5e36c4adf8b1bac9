/*
 * Starts MicroCourseSelectActivity for a result, with the caller's bundle copied into the intent
 * extras. It shares WebViewerLauncher.startForResult, so the fragment or else the activity
 * receives the picked courses.
 */
package app.editor2;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import app.module.AttachmentManager;
import app.study.mobile.library.ui.MicroCourseSelectActivity;

/**
 * Opens the micro-course list in choice mode; it hands back the picked ones as "attachmentList".
 */
public class MicroCourseLauncher implements AttachmentManager.MicroPicker {

    @Override
    public void launch(Activity activity, Fragment fragment, Bundle args, int requestCode) {
        Intent intent = new Intent(activity, MicroCourseSelectActivity.class);
        // With a null bundle the list opens with no extras.
        if (args != null) {
            intent.putExtras(args);
        }
        WebViewerLauncher.startForResult(activity, fragment, intent, requestCode);
    }
}
