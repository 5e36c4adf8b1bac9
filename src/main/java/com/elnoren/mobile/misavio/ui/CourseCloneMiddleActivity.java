/*
 * Runs one clone request through a support-library loader and reports the outcome. onCreate fills
 * the clone URL pattern with the course id and the account's puid, then starts a DataLoader with
 * that URL in its arguments and CourseCloneCompleteListener attached. onLoadFinished shows a toast
 * based on the result's status and message, then closes the screen.
 */
package com.elnoren.mobile.misavio.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.text.TextUtils;

import app.common.config.ApiUrls;
import app.common.util.ToastUtils2;
import app.misavio.listener.CourseCloneCompleteListener;

import com.elnoren.mobile.R;
import com.elnoren.study.account.AccountManager;
import com.fanzhou.loader.Result;
import com.fanzhou.loader.support.DataLoader;

import org.json.JSONObject;

/**
 * Stands between the course manage page and the clone of its course ("courseId") into the
 * teacher's own courses: it shows a wait, runs the clone request, tells how it went and closes.
 */
public class CourseCloneMiddleActivity extends FragmentActivity implements LoaderManager.LoaderCallbacks<Result> {
    /**
     * Loader id; the loader is destroyed by this id once its answer arrives.
     */
    public static final int LOADER_CLONE = 60929;

    public static void start(android.content.Context context, String courseId) {
        Intent intent = new Intent(context, CourseCloneMiddleActivity.class);
        intent.putExtra("courseId", courseId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_course_clone_middle);
        Bundle args = new Bundle();
        // The clone URL is a format pattern, filled with the course id first and the puid second.
        args.putString("apiUrl", String.format(ApiUrls.cloneCourseUrl(), getIntent().getStringExtra("courseId"),
                AccountManager.getInstance().getCurrentAccount().getPuid()));
        // initLoader reuses an existing loader with this id, for example after a configuration
        // change, instead of starting a second clone.
        getSupportLoaderManager().initLoader(LOADER_CLONE, args, this);
    }

    @Override
    public Loader<Result> onCreateLoader(int id, Bundle args) {
        DataLoader loader = new DataLoader(this, args);
        loader.setOnCompleteListener(new CourseCloneCompleteListener(this));
        return loader;
    }

    /** Runs on the loader thread: the answer's "result" and "msg" go into the result. */
    public static void handleCloneResult(CourseCloneMiddleActivity activity, Result result) {
        // An empty body leaves the result's status and message as they were.
        if (TextUtils.isEmpty(result.getRawData())) {
            return;
        }
        try {
            JSONObject obj = new JSONObject(result.getRawData());
            result.setStatus(obj.optInt("result"));
            result.setMessage(obj.optString("msg"));
        } catch (Exception e) {
            // On bad JSON only the status becomes 0 and the message is left as it was. When that
            // message is empty, the toast falls back to the course_clone_failed text.
            result.setStatus(0);
        }
    }

    @Override
    public void onLoadFinished(Loader<Result> loader, Result result) {
        // Destroying the loader first keeps it from delivering the same result again.
        getSupportLoaderManager().destroyLoader(loader.getId());
        String msg = result.getMessage();
        // Status 1 is success. Any other value, including 0 from a parse failure, gets the failure
        // text unless the server sent a message.
        if (result.getStatus() == 1) {
            ToastUtils2.show(this, TextUtils.isEmpty(msg) ? getString(R.string.course_clone_success) : msg);
        } else {
            ToastUtils2.show(this, TextUtils.isEmpty(msg) ? getString(R.string.course_clone_failed) : msg);
        }
        finish();
    }

    @Override
    public void onLoaderReset(Loader<Result> loader) {
    }
}
