/*
 * Shows the teachers of a course in a swipe list and lets the user open a teacher's authority
 * settings or remove the teacher from the course. The course comes from the "course" extra that
 * start puts in. The shared CourseDetailRepository supplies two live results, the course
 * authorities and its manage items, and observers bound to this activity receive them. Removal
 * goes through a confirmation dialog, then a Retrofit call whose body is posted to removeResult.
 * The loading view is shown while refreshes and removals run. The public fields and static
 * accessors let the listener classes read and change the activity's state.
 */
package com.elnoren.mobile.misavio.ui;

import app.misavio.listener.ToolbarBackListener2;

import android.app.Activity;
import android.arch.lifecycle.MutableLiveData;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.view.ViewGroup;

import app.account.api.CourseApi;
import app.course.classes.CourseDetailRepository;
import app.misavio.listener.AuthorityListObserver;
import app.misavio.listener.CourseManageMenuListener;
import app.misavio.listener.CourseTeacherItemClickListener;
import app.misavio.listener.CourseTeacherListObserver;
import app.misavio.listener.CourseTeacherMenuCreator;
import app.misavio.listener.DialogDismissListener3;
import app.misavio.listener.TeacherDeleteClickListener;
import app.misavio.listener.TeacherListObserver;
import app.misavio.listener.TeacherSelectListener;
import app.net.resource.ClientBuilderFactory;

import com.elnoren.core.BaseActivity;
import com.elnoren.library.widget.CToolbar;
import com.elnoren.misavio.common.model.Course;
import com.elnoren.mobile.R;
import com.elnoren.mobile.misavio.CourseAuthority;
import com.elnoren.mobile.misavio.CourseManageItem;
import com.elnoren.mobile.misavio.model.CourseBaseResponse;
import com.elnoren.study.account.AccountManager;
import com.yanzhenjie.recyclerview.SwipeMenuItem;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The teachers and assistants of a course ("course"). A teacher's row opens his authority
 * settings; from its swipe menu he is set or taken out of the course.
 */
public class CourseTeacherListActivity extends BaseActivity {

    public Course course;
    public CourseAuthority authority;
    public List<CourseManageItem> teacherList = new ArrayList<>();
    public CourseManageAdapter adapter;
    public SwipeRecyclerView recyclerView;
    public CToolbar toolbar;
    public View loadingView;
    /**
     * Carries a removal answer from the network callback to TeacherListObserver. postValue allows
     * setting it from any thread, and the observer only runs on the main thread while the activity
     * is started.
     */
    public MutableLiveData<CourseBaseResponse> removeResult = new MutableLiveData<>();

    public static void start(Activity activity, Course course) {
        Intent intent = new Intent(activity, CourseTeacherListActivity.class);
        // The cast selects the Parcelable overload of putExtra, which matches the
        // getParcelableExtra call in onCreate.
        intent.putExtra("course", (Parcelable) course);
        activity.startActivity(intent);
    }

    public static CourseManageAdapter getAdapter(CourseTeacherListActivity activity) {
        return activity.adapter;
    }

    public static List<CourseManageItem> getTeacherList(CourseTeacherListActivity activity) {
        return activity.teacherList;
    }

    /**
     * Returns the same list object as getTeacherList.
     */
    public static List<CourseManageItem> getItems(CourseTeacherListActivity activity) {
        return activity.teacherList;
    }

    public static View getLoadingView(CourseTeacherListActivity activity) {
        return activity.loadingView;
    }

    public static CToolbar getToolbar(CourseTeacherListActivity activity) {
        return activity.toolbar;
    }

    public static Course getCourse(CourseTeacherListActivity activity) {
        return activity.course;
    }

    public static CourseAuthority getAuthority(CourseTeacherListActivity activity) {
        return activity.authority;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_course_teacher_list);
        // This extra is required: course.id is read further down without a null check.
        course = getIntent().getParcelableExtra("course");
        toolbar = (CToolbar) findViewById(R.id.toolbar_course_teacher_list);
        toolbar.setTitle(R.string.course_teacher_list_title);
        toolbar.setOnActionClickListener(new ToolbarBackListener2(this));
        loadingView = findViewById(R.id.loading_course_teacher_list);
        recyclerView = (SwipeRecyclerView) findViewById(R.id.rv_course_teacher_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setSwipeMenuCreator(new CourseTeacherMenuCreator(this));
        recyclerView.setOnItemMenuClickListener(new CourseManageMenuListener(this));
        recyclerView.setOnItemClickListener(new CourseTeacherItemClickListener(this));
        // The adapter and the activity share teacherList, so code that refills the list only has
        // to notify the adapter.
        adapter = new CourseManageAdapter(teacherList, this);
        adapter.setCourse(course);
        adapter.setListener(new TeacherSelectListener(this));
        recyclerView.setAdapter(adapter);
        // The observers are tied to this activity's lifecycle, so they stop receiving values once
        // it is destroyed.
        removeResult.observe(this, new TeacherListObserver(this));
        CourseDetailRepository.getInstance().loadAuthorities(course.id).observe(this, new AuthorityListObserver(this));
        CourseDetailRepository.getInstance().loadManageItems(course.id).observe(this, new CourseTeacherListObserver(this));
        // Runs after both repository results are observed, so the reload it triggers reaches
        // CourseTeacherListObserver.
        refresh(this);
    }

    /** Loads the teachers of the course again. */
    public static void refresh(CourseTeacherListActivity activity) {
        activity.loadingView.setVisibility(View.VISIBLE);
        // Shows the loading view and only asks for a new load; the returned LiveData is not kept,
        // because the observer attached in onCreate handles the result.
        CourseDetailRepository.getInstance().loadManageItems(activity.course.id);
    }

    public static void showAuthorities(CourseTeacherListActivity activity, List<CourseAuthority> authorities) {
        // A null or empty list leaves the current authority and the adapter unchanged. Otherwise
        // only the first authority is used.
        if (authorities != null && !authorities.isEmpty()) {
            activity.authority = authorities.get(0);
            activity.adapter.setAuthority(activity.authority);
            activity.adapter.notifyDataSetChanged();
        }
    }

    /**
     * Builds one swipe menu button: white text at size 15 on the given background, 80 dp wide and
     * as tall as the row. The width is converted by the display density, e.g. 80 × 2.0 = 160 px on
     * a density-2 screen.
     */
    public static SwipeMenuItem createMenuItem(CourseTeacherListActivity activity, String text, int backgroundColor) {
        return new SwipeMenuItem(activity)
                .setText(text)
                .setTextColor(0xFFFFFFFF)
                .setTextSize(15)
                .setBackgroundColor(backgroundColor)
                .setWidth((int) (80 * activity.getResources().getDisplayMetrics().density))
                .setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
    }

    /** A teacher's authorities in the course. */
    public static void openTeacherItem(CourseTeacherListActivity activity, CourseManageItem item) {
        // A row with no course teacher has no user id to pass, so it opens nothing.
        if (item.getCourseTeacher() == null) {
            return;
        }
        Intent intent = new Intent(activity, CourseAuthoritySettingActivity.class);
        intent.putExtra("courseId", activity.course.id);
        intent.putExtra("teacherId", item.getCourseTeacher().getUserId());
        activity.startActivity(intent);
    }

    public static void selectTeacher(CourseTeacherListActivity activity, CourseManageItem item) {
        // A plain tap opens the settings only for rows of this type; taps on every other type are
        // ignored.
        if (item.getType() == 17925) {
            openTeacherItem(activity, item);
        }
    }

    /**
     * Unlike selectTeacher, this opens the settings whatever the row type.
     */
    public static void openSetting(CourseTeacherListActivity activity, CourseManageItem item) {
        openTeacherItem(activity, item);
    }

    /** Asks before the teacher is taken out of the course. */
    public static void deleteItem(CourseTeacherListActivity activity, CourseManageItem item) {
        new AlertDialog.Builder(activity)
                .setMessage(R.string.course_manage_delete_teacher)
                .setNegativeButton(R.string.comment_cancle, new DialogDismissListener3(activity))
                .setPositiveButton(R.string.comment_done, new TeacherDeleteClickListener(activity, item))
                .show();
    }

    public static void removeTeacher(final CourseTeacherListActivity activity, CourseManageItem item) {
        // A row with no course teacher sends nothing and leaves the loading view as it was.
        if (item.getCourseTeacher() == null) {
            return;
        }
        activity.loadingView.setVisibility(View.VISIBLE);
        // The signed-in account's puid is sent along with the course id and the teacher's user id.
        String puid = AccountManager.getInstance().getCurrentAccount().getPuid();
        ClientBuilderFactory.createClientBuilder()
                .baseUrl(CourseApi.baseUrl)
                .create(CourseApi.class)
                .deleteAssistantOrTeacher(activity.course.id, item.getCourseTeacher().getUserId(), puid, 0, "")
                .enqueue(new Callback<CourseBaseResponse>() {
                    @Override
                    public void onResponse(Call<CourseBaseResponse> call, Response<CourseBaseResponse> response) {
                        // When there is a body it goes to removeResult, and handling it is left to
                        // that observer. Only an empty body or a failure hides the loading view
                        // here.
                        if (response.body() != null) {
                            activity.removeResult.postValue(response.body());
                        } else {
                            activity.loadingView.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onFailure(Call<CourseBaseResponse> call, Throwable t) {
                        // A failed call only hides the loading view, so the list stays as it was.
                        activity.loadingView.setVisibility(View.GONE);
                    }
                });
    }
}
