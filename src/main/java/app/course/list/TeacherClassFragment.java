/*
 * Teacher view of the class list. Every resume calls load(), whose doInBackground fetches courses
 * through ApiCallbackHost.loadCourseList, and whose loadSuccess puts them into an expandable
 * adapter, with courses as groups and classes as children, then expands every group. A group tap
 * opens that course's chapter screen. A child tap stores the course and goes to openCourse, which
 * is guarded by the loading flag, shows the wait view and starts a TeacherCourseLoadThread. Static
 * accessors expose the adapter, callback, wait view and handler to those helper classes.
 */
package app.course.list;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.TextView;

import app.common.config.ApiCallbackHost;
import app.config.AppFlags;
import app.course.chapter.CourseExpandableAdapter;

import com.android.common.BaseHttpLoadFragment;
import com.elnoren.misavio.common.model.Clazz;
import com.elnoren.misavio.common.model.Course;
import com.elnoren.mobile.R;

import java.util.ArrayList;

public class TeacherClassFragment extends BaseHttpLoadFragment<Void,ArrayList<Course>> implements View.OnClickListener{

    public CourseExpandableAdapter adapter;

    public ExpandableListView listView;
    public View waitView;
    /**
     * Set by openCourse and cleared by TeacherCourseRunnable; while it is true, further opens are
     * ignored.
     */
    public boolean loading;

    /**
     * Bound to the Looper of the thread that constructs the fragment; CourseResultCallback posts
     * its runnables here.
     */
    public Handler handler = new Handler();

    /**
     * Passed to the list request in doInBackground and to the class-detail request in
     * TeacherCourseLoadThread.
     */
    public ApiCallbackHost.AdapterListener callback = new CourseResultCallback(this);

    public static CourseExpandableAdapter getAdapter(TeacherClassFragment fragment) {
        return fragment.adapter;
    }

    public static ApiCallbackHost.AdapterListener getCallback(TeacherClassFragment fragment) {
        return fragment.callback;
    }

    public static View getWaitView(TeacherClassFragment fragment) {
        return fragment.waitView;
    }

    public static Handler getHandler(TeacherClassFragment fragment) {
        return fragment.handler;
    }

    @Override
    public void onClick(View v) {
        // Only the back button is handled: it leaves through onBackPressed, then sets the
        // slide-out transition on the activity.
        if(v.getId() == R.id.btnBack) {
            onBackPressed();
            getActivity().overridePendingTransition(R.anim.scale_in_left, R.anim.slide_out_right);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState){
        View rootView = inflater.inflate(R.layout.teacherclass_activity,null);
        listView = (ExpandableListView)rootView.findViewById(R.id.lv_class);
        waitView = rootView.findViewById(R.id.pgWait);
        waitView.setVisibility(View.GONE);

        Button btnBack = (Button)rootView.findViewById(R.id.btnBack);
        btnBack.setVisibility(View.VISIBLE);
        btnBack.setText("");
        btnBack.setOnClickListener(this);

        // The title id comes from the com.fanzhou R class, while the text comes from this app's R.
        TextView tvTitleView = (TextView)rootView.findViewById(com.fanzhou.R.id.tv_title);
        tvTitleView.setText(R.string.my_class);

        adapter = new CourseExpandableAdapter(getActivity());
        listView.setAdapter(adapter);

        // Group taps open the chapter screen directly; child taps go through openCourse.
        listView.setOnGroupClickListener(new TeacherGroupClickListener(this));
        listView.setOnChildClickListener(new TeacherChildClickListener(this));

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume, so the list refreshes after returning from a course.
        load();
    }

    /**
     * Expands groups 0 through getGroupCount()-1. With 3 courses it expands 0, 1 and 2, and with
     * none it does nothing.
     */
    public void expandAllGroups() {
        int count = adapter.getGroupCount();
        int i = 0;
        while (i < count) {
            listView.expandGroup(i);
            i++;
        }
    }

    public static void openCourseFrom(TeacherClassFragment fragment, Clazz clazz, Intent intent) {
        fragment.openCourse(clazz, intent);
    }

    @Override
    public void loadSuccess(ArrayList<Course> data) {
        AppFlags.isDebugMode = true;
        adapter.setCourses(data);
        adapter.notifyDataSetChanged();
        // Called after the adapter holds the new courses, so the group count matches the fresh
        // data.
        expandAllGroups();
    }

    @Override
    public ArrayList<Course> doInBackground() {
        // Unlike the student list, no account id is passed, only the activity and the callback.
        return ApiCallbackHost.loadCourseList(this.getActivity(), callback);
    }

    public static boolean setLoading(TeacherClassFragment fragment, boolean b) {
        fragment.loading = b;
        return b;
    }

    /**
     * Ignores opens while one is in flight; otherwise it sets loading, shows the wait view and
     * starts a TeacherCourseLoadThread, whose TeacherCourseRunnable clears both.
     */
    private void openCourse(Clazz clazz, Intent intent) {
        if(loading)
            return;
        loading = true;
        waitView.setVisibility(View.VISIBLE);
        new TeacherCourseLoadThread(this,clazz).start();
    }
}
