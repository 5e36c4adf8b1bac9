/*
 * Shows a student's study statistics for one class, one row per kind of study. onCreate reads the
 * Clazz extra, builds the list and its adapter over the studyStatistics list, then starts a single
 * loader whose URL comes from the course and class ids. The loader's result is parsed by
 * StudyStatisticsParser and arrives in StatisticsLoaderCallbacks, which refills that same list in
 * place and notifies the adapter. Row clicks go through StudyRecordItemClickListener, and
 * openStudyRecord hands a row's URL and kind to the course navigator.
 */
package com.elnoren.misavio.aphone.ui.course;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import app.common.config.ApiUrls;
import app.common.util.ToastUtils2;
import app.course.chapter.BackClickListener2;
import app.course.chapter.StudyRecordAdapter;
import app.course.chapter.StudyRecordItemClickListener;
import app.course.chapter.StudyStatisticsParser;
import app.course.data.CourseNavigatorProxy;

import com.elnoren.misavio.common.model.Clazz;
import com.elnoren.misavio.common.model.StudyStatistics;
import com.elnoren.mobile.R;
import com.fanzhou.loader.Result;
import com.fanzhou.loader.support.DataLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * A student's study record in a class ("clazz"): one row per kind of study (videos, tasks,
 * tests...), each opening its detail page.
 */
public class StudentStudyRecordActivity extends FragmentActivity {
    private static final String TAG = "StudentStudyRecord";
    /**
     * Loader id; it only has to be unique within this activity's loader manager.
     */
    private static final int LOADER_STATISTICS = 1;

    public Clazz clazz;
    /**
     * Never replaced, only cleared and refilled, because the adapter was given this very list
     * object.
     */
    public final List<StudyStatistics> studyStatistics = new ArrayList<>();
    public StudyRecordAdapter adapter;
    public View loadingView;

    public static String getLogTag() {
        return TAG;
    }

    /**
     * Returns the live list, not a copy; changes made through it reach the screen only after the
     * adapter is notified.
     */
    public static List<StudyStatistics> getStudyStatistics(StudentStudyRecordActivity activity) {
        return activity.studyStatistics;
    }

    /** Opens the detail page of a row, titled with its kind. */
    public static void openStudyRecord(StudentStudyRecordActivity activity, String url, String type) {
        CourseNavigatorProxy.getInstance().openCourseSection(activity, type, 2, url);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_student_study_record);
        clazz = getIntent().getParcelableExtra("clazz");
        findViewById(R.id.btn_record_back).setOnClickListener(new BackClickListener2(this));
        ((TextView) findViewById(R.id.tv_record_title)).setText(R.string.student_study_record);
        loadingView = findViewById(R.id.pb_record_loading);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.rv_study_record);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new StudyRecordAdapter(this, studyStatistics, clazz);
        adapter.setItemClickListener(new StudyRecordItemClickListener(this));
        recyclerView.setAdapter(adapter);
        // Without a class and its course there is no URL to build, so the screen closes before any
        // load starts.
        if (clazz == null || clazz.course == null) {
            finish();
            return;
        }
        Bundle args = new Bundle();
        args.putString("apiUrl", ApiUrls.studyRecordV3Url(clazz.course.id, clazz.id));
        getSupportLoaderManager().initLoader(LOADER_STATISTICS, args, new StatisticsLoaderCallbacks());
    }

    private class StatisticsLoaderCallbacks implements LoaderManager.LoaderCallbacks<Result> {
        @Override
        public Loader<Result> onCreateLoader(int id, Bundle args) {
            DataLoader loader = new DataLoader(StudentStudyRecordActivity.this, args);
            loader.setOnCompleteListener(new StudyStatisticsParser(StudentStudyRecordActivity.this));
            return loader;
        }

        @Override
        public void onLoadFinished(Loader<Result> loader, Result result) {
            // Destroying the loader at once means this result is handled a single time, and the
            // loader manager won't deliver it again on a later start.
            getSupportLoaderManager().destroyLoader(loader.getId());
            // The spinner is hidden on every outcome, success or not.
            loadingView.setVisibility(View.GONE);
            // Only status 1 with a List payload counts as success; for example, status 1 with a
            // list of 3 rows replaces whatever was shown with those 3 rows.
            if (result != null && result.getStatus() == 1 && result.getData() instanceof List) {
                studyStatistics.clear();
                studyStatistics.addAll((List<StudyStatistics>) result.getData());
                adapter.notifyDataSetChanged();
            } else if (result != null && result.getMessage() != null) {
                ToastUtils2.show(StudentStudyRecordActivity.this, result.getMessage());
            }
        }

        @Override
        public void onLoaderReset(Loader<Result> loader) {
        }
    }
}
