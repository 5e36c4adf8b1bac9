/*
 * Shows the teacher's courses in an expandable list that is refilled on a background thread each
 * time the screen resumes, with every group opened once the data arrives. A tap on a class reaches
 * openCourse through openCourseFrom. That method raises the loading flag, shows the wait view and
 * starts a loader thread, and the flag blocks further taps until it is lowered through setLoading.
 * Both loads share one callback object. The static getters give the helper classes access to the
 * fields they need.
 */
package com.elnoren.misavio.aphone.ui.courselist;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.TextView;

import app.common.config.ApiCallbackHost;
import app.course.chapter.CourseExpandableAdapter;
import app.course.list.TeacherClassChildClickListener;
import app.course.list.TeacherLoadThread;
import app.course.list.TeacherResultCallback;

import com.elnoren.misavio.common.model.Clazz;
import com.elnoren.misavio.common.model.Course;
import com.elnoren.mobile.R;

import java.util.ArrayList;

/**
 * The teacher's courses as an expandable list (groups are courses, children their classes); a
 * tap on a class loads its course and opens it.
 */
public class TeacherClassActivity extends Activity implements View.OnClickListener {

    public CourseExpandableAdapter adapter;
    public ExpandableListView listView;
    public View waitView;
    /**
     * One class load at a time; cleared by TeacherOpenRunnable.
     */
    public boolean loading;
    public Handler handler = new Handler();
    /**
     * Shared by the list and class loads so verify code prompts reach this screen.
     */
    public ApiCallbackHost.AdapterListener callback = new TeacherResultCallback(this);

    public static CourseExpandableAdapter getAdapter(TeacherClassActivity activity) {
        return activity.adapter;
    }

    public static ApiCallbackHost.AdapterListener getCallback(TeacherClassActivity activity) {
        return activity.callback;
    }

    public static View getWaitView(TeacherClassActivity activity) {
        return activity.waitView;
    }

    public static Handler getHandler(TeacherClassActivity activity) {
        return activity.handler;
    }

    /**
     * Returns the value it stores, so a caller can set the flag and test it in one expression.
     */
    public static boolean setLoading(TeacherClassActivity activity, boolean b) {
        activity.loading = b;
        return b;
    }

    public static void openCourseFrom(TeacherClassActivity activity, Clazz clazz, Intent intent) {
        activity.openCourse(clazz, intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.teacherclass_activity);
        listView = (ExpandableListView) findViewById(R.id.lv_class);
        waitView = findViewById(R.id.pgWait);
        waitView.setVisibility(View.GONE);
        Button btnBack = (Button) findViewById(R.id.btnBack);
        btnBack.setText("");
        btnBack.setOnClickListener(this);
        ((TextView) findViewById(com.fanzhou.R.id.tv_title)).setText(R.string.my_class);
        adapter = new CourseExpandableAdapter(this);
        listView.setAdapter(adapter);
        listView.setOnChildClickListener(new TeacherClassChildClickListener(this));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every resume, so the list refreshes after returning from a course.
        loadCourses();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btnBack) {
            finish();
        }
    }

    /**
     * The list is fetched off the main thread and applied through runOnUiThread, because the
     * adapter and the views may only be touched on the main thread.
     */
    private void loadCourses() {
        waitView.setVisibility(View.VISIBLE);
        new Thread() {
            @Override
            public void run() {
                final ArrayList<Course> courses = ApiCallbackHost.loadCourseList(TeacherClassActivity.this, callback);
                // A screen that is already closing gets no update, so its views are not touched;
                // the wait view then stays as it was.
                if (isFinishing()) {
                    return;
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        waitView.setVisibility(View.GONE);
                        // A null result keeps the previously shown list; only the wait view is
                        // hidden.
                        if (courses == null) {
                            return;
                        }
                        adapter.setCourses(courses);
                        adapter.notifyDataSetChanged();
                        // Groups are expanded after notifyDataSetChanged, so getGroupCount already
                        // counts the new courses; for example, 3 courses open groups 0 to 2.
                        for (int i = 0; i < adapter.getGroupCount(); i++) {
                            listView.expandGroup(i);
                        }
                    }
                });
            }
        }.start();
    }

    private void openCourse(Clazz clazz, Intent intent) {
        // A tap during a running load is ignored.
        if (loading) {
            return;
        }
        loading = true;
        waitView.setVisibility(View.VISIBLE);
        new TeacherLoadThread(this, clazz, intent).start();
    }
}
