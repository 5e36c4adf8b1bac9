/*
 * Background step of opening a class from TeacherClassActivity. It loads the course for
 * clazz.courseid into CourseSelection.course, then, unless the activity is finishing, hands over
 * to TeacherOpenRunnable on the UI thread with the intent given at construction.
 */
package app.course.list;

import android.content.Intent;

import app.common.config.ApiCallbackHost;
import app.model.parcel.CourseSelection;

import com.elnoren.misavio.aphone.ui.courselist.TeacherClassActivity;
import com.elnoren.misavio.common.model.Clazz;

public class TeacherLoadThread extends Thread {
    public final TeacherClassActivity activity;
    public final Clazz clazz;
    public final Intent intent;

    public TeacherLoadThread(TeacherClassActivity activity, Clazz clazz, Intent intent){
        this.activity = activity;
        this.clazz = clazz;
        this.intent = intent;
    }
    
    @Override
    public void run() {
        CourseSelection.course = ApiCallbackHost.loadCourse(activity, clazz.courseid, TeacherClassActivity.getCallback(activity));
        // A finishing activity skips the UI step entirely.
        if(activity.isFinishing())
            return;
        activity.runOnUiThread(new TeacherOpenRunnable(this));
    }
}
