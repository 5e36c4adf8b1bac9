/*
 * Hosts a CourseResourceFragment for one course, built from the intent's extras.
 */
package com.elnoren.misavio.aphone.ui.course;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import app.course.chapter.CourseResourceFragment;

import com.elnoren.mobile.R;

/**
 * 课程资料：a teacher's materials of one course, the course's resource page with its own tool bar and
 * search bar. Opened with the extras "courseId", "mappingCourse" and "courseName".
 */
public class TeacherCourseDataActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_teacher_course_data);
        // The fragment is added only on first creation; after a recreation the fragment manager
        // restores it, and adding it again would stack a second copy.
        if (savedInstanceState == null) {
            String courseId = getIntent().getStringExtra("courseId");
            String courseName = getIntent().getStringExtra("courseName");
            // A missing mappingCourse extra reads as 0.
            int mappingCourse = getIntent().getIntExtra("mappingCourse", 0);
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fragment_container, CourseResourceFragment.newInstance(courseName, courseId,
                            courseName, null, null, 0, false, mappingCourse, true, true, false))
                    .commit();
        }
    }
}
