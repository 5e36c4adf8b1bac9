/*
 * Runs on the UI thread after StudentLoadThread finishes. It always clears the wait view and the
 * loading flag first. It then either toasts an error when no course was loaded, or links the class
 * to the loaded course in CourseSelection and starts StudentCourseActivity with the class as a
 * Parcelable extra.
 */
package app.course.list;

import android.content.Intent;
import android.os.Parcelable;
import android.view.View;
import android.widget.Toast;

import app.model.parcel.CourseSelection;

import com.elnoren.misavio.aphone.ui.course.StudentCourseActivity;
import com.elnoren.mobile.R;

public class StudentOpenRunnable implements Runnable {

    public final StudentLoadThread owner;

    public StudentOpenRunnable(StudentLoadThread owner){
        this.owner = owner;
    }

    @Override
    public void run() {
        // The reset comes before the null check, so the grid accepts taps again even after a
        // failed load.
        StudentClassFragment.getWaitView(owner.fragment).setVisibility(View.GONE);
        StudentClassFragment.setLoading(owner.fragment, false);
        if (CourseSelection.course == null) {
            Toast.makeText(owner.fragment.getActivity(),R.string.error_data, Toast.LENGTH_LONG).show();
            return;
        }
        CourseSelection.clazz = owner.clazz;
        // CourseSelection.clazz now refers to owner.clazz, so the course is attached to the same
        // object that is parcelled below.
        CourseSelection.clazz.course = CourseSelection.course;
        Intent intent = new Intent();
        intent = new Intent(owner.fragment.getContext(), StudentCourseActivity.class);
        intent.putExtra("clazz", (Parcelable) owner.clazz);
        // The from extra is taken from the class's comeFrom field.
        intent.putExtra("from", owner.clazz.comeFrom);
        owner.fragment.startActivity(intent);
    }
}
