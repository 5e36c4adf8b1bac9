/*
 * Student view of the class list. Every resume calls load(), whose doInBackground fetches the
 * current account's classes through ApiCallbackHost.loadClazzList, and whose loadSuccess fills the
 * grid adapter and toggles the empty-data tip. A grid tap goes through
 * StudentClassItemClickListener to openCourse, which is guarded by the loading flag, shows the
 * wait view and starts a StudentLoadThread; StudentOpenRunnable later clears both. The static
 * accessors let those helper classes reach the adapter, callback, wait view and handler.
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
import android.widget.GridView;
import android.widget.TextView;

import app.common.config.ApiCallbackHost;
import app.config.AppFlags;
import app.course.chapter.CourseRecommendAdapter;

import com.android.common.BaseHttpLoadFragment;
import com.elnoren.misavio.common.model.Clazz;
import com.elnoren.mobile.R;
import com.elnoren.study.account.AccountManager;

import java.util.ArrayList;

public class StudentClassFragment extends BaseHttpLoadFragment<Void,ArrayList<Clazz>> implements
        View.OnClickListener {
    public TextView noDataView;

    public CourseRecommendAdapter adapter;
    public View waitView;
    /**
     * Set by openCourse and reset by StudentOpenRunnable; while it is true, further openCourse
     * calls return without starting another thread.
     */
    public boolean loading;

    /**
     * Bound to the Looper of the thread that constructs the fragment; StudentResultCallback posts
     * its StudentResultRunnable instances here.
     */
    public Handler handler = new Handler();

    /**
     * Shared by the list load in doInBackground and the per-class requests in StudentLoadThread,
     * so all their results go through StudentResultCallback to this fragment's handler.
     */
    public ApiCallbackHost.AdapterListener callback = new StudentResultCallback(this);

    public static CourseRecommendAdapter getAdapter(StudentClassFragment fragment) {
        return fragment.adapter;
    }

    public static ApiCallbackHost.AdapterListener getCallback(StudentClassFragment fragment) {
        return fragment.callback;
    }

    public static View getWaitView(StudentClassFragment fragment) {
        return fragment.waitView;
    }

    public static Handler getHandler(StudentClassFragment fragment) {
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

        View rootView = inflater.inflate(R.layout.myclass_activity,null);

        GridView gvCoursesView = (GridView)rootView.findViewById(R.id.gv_course);

        waitView = rootView.findViewById(R.id.pgWait);
        // Stays hidden until openCourse shows it for a class load.
        waitView.setVisibility(View.GONE);

        noDataView = (TextView)rootView.findViewById(R.id.tvNoDataTip);

        Button btnBack = (Button)rootView.findViewById(R.id.btnBack);
        btnBack.setVisibility(View.VISIBLE);
        btnBack.setText("");
        btnBack.setOnClickListener(this);

        // The adapter starts empty, and loadSuccess supplies its list.
        adapter = new CourseRecommendAdapter(getActivity());
        gvCoursesView.setAdapter(adapter);

        gvCoursesView.setOnItemClickListener(new StudentClassItemClickListener(this));

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume, so returning from a course screen refreshes the grid.
        load();
    }

    public static void openCourseFrom(StudentClassFragment fragment, Clazz clazz, Intent intent) {
        fragment.openCourse(clazz, intent);
    }

    @Override
    public void loadSuccess(ArrayList<Clazz> data) {
        // The tip shows only for a non-null empty list; a null list hides it and is still passed
        // to the adapter.
        if(data != null && data.size() == 0) {
            noDataView.setVisibility(View.VISIBLE);
        }else {
            noDataView.setVisibility(View.GONE);
        }
        AppFlags.isDebugMode = true;
        adapter.setClazzList(data);
        adapter.notifyDataSetChanged();
    }

    @Override
    public ArrayList<Clazz> doInBackground() {

        // Uses the current account's puid, so AccountManager must hold a current account at this
        // point.
        return ApiCallbackHost.loadClazzList(this.getActivity(),  AccountManager.getInstance().getCurrentAccount().getPuid(),callback);
    }

    /**
     * Returns the value it stored, so callers can set the flag and read it in one expression.
     */
    public static boolean setLoading(StudentClassFragment fragment, boolean b) {
        fragment.loading = b;
        return b;
    }
    
    /**
     * Ignores taps while a load is in flight; otherwise it marks loading, shows the wait view and
     * hands the class to a new StudentLoadThread, whose UI step runs in StudentOpenRunnable.
     */
    private void openCourse(Clazz clazz, Intent intent) {
        if (loading)
            return;
        loading = true;
        waitView.setVisibility(View.VISIBLE);
        new StudentLoadThread(this, clazz).start();
    }
}
