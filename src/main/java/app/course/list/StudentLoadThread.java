package app.course.list;

import android.app.Activity;

import app.common.config.ApiCallbackHost;
import app.model.parcel.CourseSelection;

import com.elnoren.misavio.common.model.Clazz;

/**
 * Loads the course of a tapped class off the UI thread, storing it in the shared
 * CourseSelection.course.
 */
public class StudentLoadThread extends Thread {

    public final StudentClassFragment fragment;
    public final Clazz clazz;

    public StudentLoadThread(StudentClassFragment fragment, Clazz clazz){
        this.fragment = fragment;
        this.clazz = clazz;
    }

    @Override
    public void run() {
        CourseSelection.course = ApiCallbackHost.loadCourse(fragment.getActivity(), clazz.course.id, StudentClassFragment.getCallback(fragment));
        // If the activity is gone or finishing, the UI runnable is never posted and the wait state is left
        // as is.
        Activity activity = fragment.getActivity();
        if(activity == null || activity.isFinishing())
            return;
        if (CourseSelection.course != null) {
            // Class sync runs only when a course was loaded.
            ApiCallbackHost.syncCourseClazz(activity, CourseSelection.course.id, clazz.id, StudentClassFragment.getCallback(fragment));
        }
        activity.runOnUiThread(new StudentOpenRunnable(this));
    }
}
