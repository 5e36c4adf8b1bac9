/*
 * Ties the manager's floating note window to the activity lifecycle: it shows the window when a
 * notified activity resumes and hides it on pause. It reads the window afresh each time, so a
 * released window is skipped.
 */
package app.course.data;

import android.app.Activity;

import app.activity.ActivityLifecycleAdapter;

public class NoteLifecycleCallbacks extends ActivityLifecycleAdapter {
    public final CourseNoteWindowManager manager;

    public NoteLifecycleCallbacks(CourseNoteWindowManager manager) {
        this.manager = manager;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        if (CourseNoteWindowManager.getFloatWindow(manager) != null) {
            CourseNoteWindowManager.getFloatWindow(manager).show();
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        if (CourseNoteWindowManager.getFloatWindow(manager) != null) {
            CourseNoteWindowManager.getFloatWindow(manager).hide();
        }
    }
}
