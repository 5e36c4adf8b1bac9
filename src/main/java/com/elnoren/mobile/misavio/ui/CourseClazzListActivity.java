/*
 * Manages the class list of one course. onCreate can show a passed-in list at once, then
 * subscribes CourseClazzObserver to the repository's shared course LiveData and asks the
 * repository to reload the course; refreshed data comes back through that subscription. Creating
 * and renaming go through CreateClassActivity for a result, and filing a class away goes through
 * loadCourseBaseResponse. Each of these sets changed, so onBackPressed can tell the caller with
 * RESULT_OK.
 */
package com.elnoren.mobile.misavio.ui;

import android.app.Activity;
import android.arch.lifecycle.Observer;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import app.course.classes.CourseRepository2;
import app.course.data.CourseNavigatorProxy;
import app.misavio.listener.ClazzItemClickListener2;
import app.misavio.listener.ClazzItemClickListener3;
import app.misavio.listener.ClazzListAdapter;
import app.misavio.listener.ClazzSwipeMenuCreator;
import app.misavio.listener.CourseClazzObserver;
import app.misavio.listener.CourseClazzToolbarListener;
import app.misavio.listener.CourseClazzUpdateObserver;

import com.elnoren.core.BaseActivity;
import com.elnoren.library.widget.CToolbar;
import com.elnoren.misavio.common.model.Clazz;
import com.elnoren.misavio.common.model.Course;
import com.elnoren.mobile.R;
import com.elnoren.mobile.misavio.model.CourseBaseResponse;
import com.yanzhenjie.recyclerview.SwipeMenuItem;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * The classes of a course ("courseId", optionally the list already known as "clazzList"): a tap
 * opens the class; the swipe menu renames a class or files it away; the toolbar's right action
 * creates a class. The list is loaded again from the server after each change.
 */
public class CourseClazzListActivity extends BaseActivity {

    /**
     * Request codes for CreateClassActivity; either one coming back with RESULT_OK triggers a
     * reload.
     */
    public static final int REQUEST_CREATE_CLASS = 0x4101;
    public static final int REQUEST_RENAME_CLASS = 0x4102;

    public CToolbar toolbar;
    public View loadingView;
    public SwipeRecyclerView recyclerView;
    public ClazzListAdapter adapter;
    public List<Clazz> clazzList = new ArrayList<>();
    public Course course;
    public String courseId;
    /**
     * Kept so that a later filing can detach this observer from baseResponseLiveData before
     * attaching its own.
     */
    public Observer<CourseBaseResponse> updateObserver;
    /**
     * Set once a class may have changed; leaving with back reports RESULT_OK only when it is true.
     */
    public boolean changed;

    /**
     * Opens the list for a result, so the caller can learn through RESULT_OK that classes changed.
     */
    public static void start(Activity activity, String courseId, int requestCode) {
        Intent intent = new Intent(activity, CourseClazzListActivity.class);
        intent.putExtra("courseId", courseId);
        activity.startActivityForResult(intent, requestCode);
    }

    public static CToolbar getToolbar(CourseClazzListActivity activity) {
        return activity.toolbar;
    }

    public static View getLoadingView(CourseClazzListActivity activity) {
        return activity.loadingView;
    }

    public static Course getCourse(CourseClazzListActivity activity) {
        return activity.course;
    }

    public static void setCourse(CourseClazzListActivity activity, Course course) {
        activity.course = course;
    }

    public static List<Clazz> getClazzList(CourseClazzListActivity activity) {
        return activity.clazzList;
    }

    public static ClazzListAdapter getAdapter(CourseClazzListActivity activity) {
        return activity.adapter;
    }

    /**
     * Builds one swipe menu button with white text at size 15 that fills the row's height. The
     * width is 80 dp converted to pixels, for example 160 px at density 2.0.
     */
    public static SwipeMenuItem createMenuItem(CourseClazzListActivity activity, String text, int backgroundColor) {
        return new SwipeMenuItem(activity)
                .setText(text)
                .setTextColor(0xFFFFFFFF)
                .setTextSize(15)
                .setBackgroundColor(backgroundColor)
                .setWidth((int) (80 * activity.getResources().getDisplayMetrics().density))
                .setHeight(android.view.ViewGroup.LayoutParams.MATCH_PARENT);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_course_clazz_list);
        courseId = getIntent().getStringExtra("courseId");
        // A bare Course holding only the id, so there is a course to pass to CreateClassActivity
        // and to attach to opened classes before the repository answers.
        course = new Course();
        course.id = courseId;
        // Unchecked cast of the optional extra; when it is absent, the list starts empty until the
        // reload lands.
        List<Clazz> given = (List<Clazz>) getIntent().getSerializableExtra("clazzList");
        if (given != null) {
            clazzList.addAll(given);
        }
        toolbar = (CToolbar) findViewById(R.id.toolbar_course_clazz);
        toolbar.setTitle(R.string.course_clazz_list_title);
        toolbar.getRightAction().setText(R.string.course_clazz_create);
        toolbar.getRightAction().setVisibility(View.VISIBLE);
        toolbar.setOnActionClickListener(new CourseClazzToolbarListener(this));
        loadingView = findViewById(R.id.loading_course_clazz);
        recyclerView = (SwipeRecyclerView) findViewById(R.id.rv_course_clazz);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setSwipeMenuCreator(new ClazzSwipeMenuCreator(this));
        recyclerView.setOnItemMenuClickListener(new ClazzItemClickListener3(this));
        recyclerView.setOnItemClickListener(new ClazzItemClickListener2(this));
        adapter = new ClazzListAdapter(this, clazzList);
        recyclerView.setAdapter(adapter);
        // Observing with this activity as the lifecycle owner ties the subscription to the
        // activity's lifecycle.
        CourseRepository2.getInstance().courseLiveData.observe(this, new CourseClazzObserver(this));
        // The reload runs even when a list was passed in, and it shows the loading view.
        refreshClazzList(this, true);
    }

    /**
     * Loads the course again with its classes; the observer puts them in the list.
     */
    public static void refreshClazzList(CourseClazzListActivity activity, boolean showLoading) {
        if (showLoading) {
            activity.loadingView.setVisibility(View.VISIBLE);
        }
        CourseRepository2.getInstance().loadCourse(activity.courseId);
    }

    public void openClazz(Clazz clazz) {
        // The class gets this screen's course object before it is handed to the navigator.
        clazz.course = course;
        CourseNavigatorProxy.getInstance().openClazz(this, clazz, false);
    }

    public static void openCreateClass(CourseClazzListActivity activity) {
        Intent intent = new Intent(activity, CreateClassActivity.class);
        intent.putExtra("courseInfo", (android.os.Parcelable) activity.course);
        intent.putExtra("title", activity.getString(R.string.course_clazz_create));
        activity.startActivityForResult(intent, REQUEST_CREATE_CLASS);
    }

    /**
     * Renames the class on the class screen of CreateClassActivity.
     */
    public static void openClazzDetail(CourseClazzListActivity activity, Clazz clazz) {
        Intent intent = new Intent(activity, CreateClassActivity.class);
        intent.putExtra("courseInfo", (android.os.Parcelable) activity.course);
        intent.putExtra("classInfo", (android.os.Parcelable) clazz);
        intent.putExtra("title", activity.getString(R.string.common_rename));
        activity.startActivityForResult(intent, REQUEST_RENAME_CLASS);
    }

    /**
     * Files the class away on the server (isfiled 1), which takes it out of the course's list.
     */
    public static void deleteClazz(CourseClazzListActivity activity, Clazz clazz) {
        CourseRepository2 repository = CourseRepository2.getInstance();
        // The observer of an earlier filing is detached from baseResponseLiveData before a new one
        // is attached.
        if (activity.updateObserver != null) {
            repository.baseResponseLiveData.removeObserver(activity.updateObserver);
        }
        activity.updateObserver = new CourseClazzUpdateObserver(activity, clazz);
        // Marked before the answer arrives, so back reports RESULT_OK even if the request fails.
        activity.changed = true;
        repository.loadCourseBaseResponse(activity.courseId, clazz.id, "1").observe(activity, activity.updateObserver);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled create or rename screen leaves the list as it is.
        if ((requestCode == REQUEST_CREATE_CLASS || requestCode == REQUEST_RENAME_CLASS) && resultCode == RESULT_OK) {
            changed = true;
            refreshClazzList(this, true);
        }
    }

    @Override
    public void onBackPressed() {
        if (changed) {
            // Without a change no result is set, so the caller receives the default
            // RESULT_CANCELED.
            setResult(RESULT_OK);
        }
        super.onBackPressed();
    }
}
