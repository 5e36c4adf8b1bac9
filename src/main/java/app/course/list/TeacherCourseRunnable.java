/*
 * UI-thread end of TeacherCourseLoadThread. It hides the wait view and clears the loading flag,
 * then either toasts an error when no class detail was stored, or opens the chapter fragment
 * through FragmentLauncher.
 */
package app.course.list;

import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import app.activity.FragmentLauncher;
import app.course.chapter.CourseChapterFragment;
import app.model.parcel.CourseSelection;

import com.elnoren.mobile.R;

public class TeacherCourseRunnable implements Runnable {

    public final TeacherCourseLoadThread task;

    public TeacherCourseRunnable(TeacherCourseLoadThread task){
        this.task = task;
    }

    @Override
    public void run() {
        TeacherClassFragment.getWaitView(task.fragment).setVisibility(View.GONE);
        TeacherClassFragment.setLoading(task.fragment, false);
        // Checks the value that TeacherCourseLoadThread stored from loadClazzDetail.
        if (CourseSelection.clazz == null) {
            Toast.makeText(task.fragment.getActivity(),R.string.error_data, Toast.LENGTH_LONG).show();
            return;
        }
        CourseChapterFragment courseChapterFragment = CourseChapterFragment.newInstance(CourseSelection.course);
        // FragmentLauncher receives the chapter fragment's class and an empty Bundle.
        FragmentLauncher.startFragment(task.fragment.getContext(),courseChapterFragment.getClass(),new Bundle());

    }
}
