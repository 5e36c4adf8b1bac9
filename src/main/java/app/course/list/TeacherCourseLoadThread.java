/*
 * Background step of opening a class from TeacherClassFragment. It fetches the class detail for
 * clazz.id, together with the course already stored in CourseSelection.course, saves the result in
 * CourseSelection.clazz, then posts TeacherCourseRunnable on the UI thread.
 */
package app.course.list;

import android.app.Activity;

import app.common.config.ApiCallbackHost;
import app.model.parcel.CourseSelection;

import com.elnoren.misavio.common.model.Clazz;

public class TeacherCourseLoadThread extends Thread {

    public final TeacherClassFragment fragment;
    public final Clazz clazz;

    public TeacherCourseLoadThread(TeacherClassFragment fragment, Clazz clazz){
        this.fragment = fragment;
        this.clazz = clazz;
    }

    @Override
    public void run() {
        Activity activity = fragment.getActivity();
        // Returns before making any request when the fragment is no longer attached.
        if(activity == null)
            return;
        // Reads CourseSelection.course as set by TeacherChildClickListener before openCourse was
        // called.
        CourseSelection.clazz = ApiCallbackHost.loadClazzDetail(activity, clazz.id, TeacherClassFragment.getCallback(fragment), CourseSelection.course);
        // Read again after the request, since the fragment may have detached while it ran.
        activity = fragment.getActivity();
        // A detached fragment or finishing activity skips the UI step, leaving the loading flag set.
        if(activity == null || activity.isFinishing())
            return;
        activity.runOnUiThread(new TeacherCourseRunnable(this));
    }
}
