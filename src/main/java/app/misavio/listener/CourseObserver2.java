/*
 * Receives the course loaded for the teacher class manager. A non-null course is stored on the
 * activity, and then the forward helper is called with the activity's course and class ids. The
 * progress view is hidden in every case, including a null course.
 */
package app.misavio.listener;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;
import android.view.View;

import com.elnoren.misavio.common.model.Course;
import com.elnoren.mobile.misavio.ui.TeacherClassManagerActivity;

import app.chat.forward.ForwardHelper;

public class CourseObserver2 implements Observer<Course> {
    public final TeacherClassManagerActivity activity;

    public CourseObserver2(TeacherClassManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(@Nullable Course course) {
        if (course != null){
            TeacherClassManagerActivity.setCourse(activity,course);
            ForwardHelper.forward(activity,TeacherClassManagerActivity.getCourseId(activity),TeacherClassManagerActivity.getClassId(activity));
        }
        TeacherClassManagerActivity.getProgressView(activity).setVisibility(View.GONE);
    }

}
