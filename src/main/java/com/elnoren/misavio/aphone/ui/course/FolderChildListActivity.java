package com.elnoren.misavio.aphone.ui.course;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import app.course.chapter.CourseResourceFragment2;

import com.elnoren.misavio.common.model.Course;
import com.elnoren.mobile.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 课程资料 - 子文件夹：the materials of one folder of a course, under the folder's name. Opened with
 * the extras "courseId", "rootId" (the folder) and "title".
 */
public class FolderChildListActivity extends FragmentActivity {

    public String courseId;
    public String rootId;
    public String title;
    /** Whether the folder's list shows any material. */
    public boolean hasContent;

    public void setHasContent(boolean hasContent) {
        this.hasContent = hasContent;
    }

    /** The courses among the folder's materials, as the list reports them. */
    public List<Course> courseList = new ArrayList<>();

    public static List<Course> getCourseList(FolderChildListActivity activity) {
        return activity.courseList;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_folder_child_list);
        courseId = getIntent().getStringExtra("courseId");
        rootId = getIntent().getStringExtra("rootId");
        title = getIntent().getStringExtra("title");

        ((TextView) findViewById(R.id.tvTitle)).setText(title);
        findViewById(R.id.btnLeft).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fragment_container, CourseResourceFragment2.newInstance(courseId, rootId, null, 1))
                    .commit();
        }
    }
}
