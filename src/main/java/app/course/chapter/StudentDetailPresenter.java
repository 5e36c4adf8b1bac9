/*
 * Ties a teacher's student-detail screen to one loader. loadDetail starts a DataLoader on the
 * activity's loader manager, and StudentDetailParser turns its raw answer into a list of Content.
 * onLoadFinished swaps that list into contents, which the adapter set up in the constructor
 * displays. The static helpers act on the presenter passed to them, and header clicks go to
 * StudentMoreHeaderListener; three of the helpers end the activity with a result instead of acting
 * here.
 */
package app.course.chapter;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.widget.ListView;

import app.common.config.ApiUrls;
import app.common.util.ToastUtils2;
import app.course.data.CourseNavigatorProxy;

import com.elnoren.misavio.aphone.ui.course.StudentCourseContentAdapter;
import com.elnoren.misavio.aphone.ui.course.StudentMoreHeader;
import com.elnoren.misavio.aphone.ui.course.StudentStudyRecordActivity;
import com.elnoren.misavio.common.model.Clazz;
import com.elnoren.misavio.common.model.Content;
import com.fanzhou.loader.Result;
import com.fanzhou.loader.support.DataLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * A student's page in a class, as the teacher sees it: the header's actions on the student and the
 * student's course detail (a label row for each detail, followed by its items), loaded from the
 * server. Removing, grouping and sending a flower are handed back to the screen that opened the
 * page, as the result's "action".
 */
public class StudentDetailPresenter implements LoaderManager.LoaderCallbacks<Result> {
    /**
     * Fixed loader id, destroyed and re-created by loadDetail so each call sends a new request.
     */
    public static final int LOADER_DETAIL = 64259;

    public final FragmentActivity activity;
    public final Clazz clazz;
    public final String studentUid;
    public final List<Content> contents = new ArrayList<>();
    public final StudentCourseContentAdapter adapter;

    public StudentDetailPresenter(FragmentActivity activity, Clazz clazz, String studentUid,
                                  StudentMoreHeader header, ListView listView) {
        this.activity = activity;
        this.clazz = clazz;
        this.studentUid = studentUid;
        adapter = new StudentCourseContentAdapter(activity, contents);
        listView.setAdapter(adapter);
        header.setOnHeaderClickListener(new StudentMoreHeaderListener(this));
    }

    /**
     * A class without a course passes a null course id. The last argument is "t" here and "s" in
     * openChat; otherwise both address the same class, course and student.
     */
    public String detailUrl() {
        return ApiUrls.getStudentDetailUrl(clazz.id, clazz.course == null ? null : clazz.course.id, studentUid, "t");
    }

    /** Loads the student's course detail again. */
    public void loadDetail() {
        Bundle args = new Bundle();
        args.putString("apiUrl", detailUrl());
        // initLoader alone would reuse an existing loader with this id and deliver its old result
        // instead of fetching again.
        activity.getSupportLoaderManager().destroyLoader(LOADER_DETAIL);
        activity.getSupportLoaderManager().initLoader(LOADER_DETAIL, args, this);
    }

    @NonNull
    @Override
    public Loader<Result> onCreateLoader(int id, @Nullable Bundle args) {
        DataLoader loader = new DataLoader(activity, args);
        loader.setOnCompleteListener(new StudentDetailParser(this));
        return loader;
    }

    @Override
    public void onLoadFinished(@NonNull Loader<Result> loader, Result result) {
        // Destroyed once delivered so this result is not handed over again later.
        activity.getSupportLoaderManager().destroyLoader(loader.getId());
        // Data is accepted only with status 1 and a List payload; otherwise the old rows stay and
        // a non-null message is toasted.
        if (result.getStatus() == 1 && result.getData() instanceof List) {
            contents.clear();
            contents.addAll((List<Content>) result.getData());
            adapter.notifyDataSetChanged();
        } else if (result.getMessage() != null) {
            ToastUtils2.show(activity, result.getMessage());
        }
    }

    @Override
    public void onLoaderReset(@NonNull Loader<Result> loader) {
    }

    /** Opens the student's page in the course section viewer. */
    public static void openChat(StudentDetailPresenter presenter) {
        CourseNavigatorProxy.getInstance().openCourseSection(presenter.activity, "", 2,
                ApiUrls.getStudentDetailUrl(presenter.clazz.id, presenter.clazz.course == null ? null : presenter.clazz.course.id,
                        presenter.studentUid, "s"));
    }

    public static void showInfo(StudentDetailPresenter presenter) {
        presenter.loadDetail();
    }

    public static void showRecord(StudentDetailPresenter presenter) {
        Intent intent = new Intent(presenter.activity, StudentStudyRecordActivity.class);
        intent.putExtra("clazz", (android.os.Parcelable) presenter.clazz);
        presenter.activity.startActivity(intent);
    }

    public static void showGroup(StudentDetailPresenter presenter) {
        presenter.finishWith("group");
    }

    public static void removeStudent(StudentDetailPresenter presenter) {
        presenter.finishWith("remove");
    }

    public static void showFlower(StudentDetailPresenter presenter) {
        presenter.finishWith("flower");
    }

    /**
     * Returns RESULT_OK with the action and the student's uid, then closes the page. Example:
     * removeStudent yields action "remove" with uid studentUid, which the opening screen receives
     * as its activity result.
     */
    private void finishWith(String action) {
        Intent data = new Intent();
        data.putExtra("action", action);
        data.putExtra("uid", studentUid);
        activity.setResult(FragmentActivity.RESULT_OK, data);
        activity.finish();
    }
}
