/*
 * Closes the course-creation activity when run, for example when posted to run later.
 */
package app.resource.folder;

import com.elnoren.mobile.resource.ui.CreateCourseActivity;

public class FinishActivityRunnable implements Runnable {

    public final CreateCourseActivity activity;

    public FinishActivityRunnable(CreateCourseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.finish();
    }
}
