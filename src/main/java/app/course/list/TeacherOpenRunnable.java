/*
 * UI-thread end of TeacherLoadThread. It resets the activity's wait view and loading flag, then
 * either toasts an error for a missing course, or pairs the class with the loaded course in
 * CourseSelection and starts the prepared intent.
 */
package app.course.list;

import android.view.View;
import android.widget.Toast;

import app.model.parcel.CourseSelection;

import com.elnoren.misavio.aphone.ui.courselist.TeacherClassActivity;
import com.elnoren.mobile.R;

public class TeacherOpenRunnable implements Runnable {
    public final TeacherLoadThread task;

    public TeacherOpenRunnable(TeacherLoadThread teacherLoadThread) {
        task = teacherLoadThread;
    }

    @Override
    public void run() {
        TeacherClassActivity.getWaitView(task.activity).setVisibility(View.GONE);
        TeacherClassActivity.setLoading(task.activity, false);
        if (CourseSelection.course == null) {
            Toast.makeText(task.activity,R.string.error_data, Toast.LENGTH_LONG).show();
            return;
        }
        CourseSelection.clazz = task.clazz;
        // CourseSelection.clazz now refers to the Clazz the thread carried, so this sets the
        // course on that same object.
        CourseSelection.clazz.course = CourseSelection.course;
        // Starts the intent passed to TeacherLoadThread, unchanged.
        task.activity.startActivity(task.intent);
    }
}
