package app.course.list;

import app.common.config.ApiCallbackHost;
import app.model.parcel.CourseSelection;

import com.elnoren.misavio.common.model.Clazz;

/**
 * Loads class details for the selected course off the UI thread.
 */
public class TeacherCourseLoadThread extends Thread {

    public final TeacherClassFragment fragment;
    public final Clazz clazz;

    public TeacherCourseLoadThread(TeacherClassFragment fragment, Clazz clazz){
        this.fragment = fragment;
        this.clazz = clazz;
    }

    @Override
    public void run() {
        // Reads CourseSelection.course, which the child click listener set before starting this
        // thread.
        CourseSelection.clazz = ApiCallbackHost.loadClazzDetail(fragment.getActivity(), clazz.id, TeacherClassFragment.getCallback(fragment), CourseSelection.course);
        // Finishing activity skips the UI step, leaving the loading flag set.
        if(fragment.getActivity().isFinishing())
            return;
        fragment.getActivity().runOnUiThread(new TeacherCourseRunnable(this));
    }
}
