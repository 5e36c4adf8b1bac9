/*
 * Edits a course's introduction and posts it as form fields through a support Loader. onCreate
 * prefills the text from the course and gives both title-bar buttons to a listener object.
 * saveIntroduce is a static entry point for that listener. It keeps the trimmed text in introduce
 * and restarts the loader with the URL and fields. onCompleteInBackground reads the JSON reply on
 * the loader thread. onLoadFinished applies the text to the course and returns it, or shows an
 * error.
 */
package com.elnoren.mobile.misavio.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import app.common.config.ApiUrls;
import app.common.util.ToastUtils2;
import app.misavio.listener.EditIntroduceClickListener;

import com.elnoren.misavio.common.model.Course;
import com.elnoren.mobile.R;
import com.fanzhou.loader.Result;
import com.fanzhou.loader.support.DataLoader;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Edits the introduction (infocontent) of the course ("course"), opened from the course manage
 * page's introduction row. The saved course comes back under the same extra.
 */
public class EditCourseIntroduceActivity extends FragmentActivity implements
        DataLoader.OnCompleteListener, LoaderManager.LoaderCallbacks<Result> {
    public static final int LOADER_SAVE = 17929;

    public Course course;
    public EditText introduceEdit;
    public View loadingView;
    /**
     * Holds the text that was sent, so the course is changed only after the server accepts it.
     */
    public String introduce;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_course_introduce);
        course = getIntent().getParcelableExtra("course");
        ((TextView) findViewById(R.id.tvTitle)).setText(R.string.course_introduce_edit);
        introduceEdit = (EditText) findViewById(R.id.et_introduce);
        loadingView = findViewById(R.id.viewLoading);
        if (course != null && course.infocontent != null) {
            introduceEdit.setText(course.infocontent);
        }
        EditIntroduceClickListener listener = new EditIntroduceClickListener(this);
        findViewById(R.id.btnLeft).setOnClickListener(listener);
        findViewById(R.id.btnRight).setOnClickListener(listener);
    }

    /** Posts the introduction as "infocontent" to the course's info page. */
    public static void saveIntroduce(EditCourseIntroduceActivity activity) {
        if (activity.course == null) {
            // Without a course there is nothing to save, so the screen just closes.
            activity.finish();
            return;
        }
        activity.introduce = activity.introduceEdit.getText().toString().trim();
        ArrayList<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("courseId", activity.course.id));
        params.add(new BasicNameValuePair("infocontent", activity.introduce));
        Bundle args = new Bundle();
        // The URL template is filled with the course id.
        args.putString("apiUrl", String.format(ApiUrls.editCourseInfoUrl(), activity.course.id));
        // Sent as form fields; the DataLoader below is built without a multipart entity.
        args.putSerializable("nameValuePairs", params);
        // Destroyed first so initLoader starts a new request with these args instead of reusing an
        // old loader.
        activity.getSupportLoaderManager().destroyLoader(LOADER_SAVE);
        activity.getSupportLoaderManager().initLoader(LOADER_SAVE, args, activity);
        activity.loadingView.setVisibility(View.VISIBLE);
    }

    @Override
    public Loader<Result> onCreateLoader(int id, Bundle args) {
        DataLoader loader = new DataLoader(this, args);
        loader.setOnCompleteListener(this);
        return loader;
    }

    /** Runs on the loader thread: the answer's "result" and "msg" go into the result. */
    @Override
    public void onCompleteInBackground(Context context, int id, Result result) {
        if (TextUtils.isEmpty(result.getRawData())) {
            return;
        }
        try {
            JSONObject obj = new JSONObject(result.getRawData());
            // optInt gives 0 when "result" is missing, which counts as failure.
            result.setStatus(obj.optInt("result"));
            result.setMessage(obj.optString("msg"));
        } catch (Exception e) {
            // An unreadable reply is marked as failed, so the error toast shows.
            result.setStatus(0);
        }
    }

    @Override
    public void onLoadFinished(Loader<Result> loader, Result result) {
        getSupportLoaderManager().destroyLoader(loader.getId());
        loadingView.setVisibility(View.GONE);
        if (result.getStatus() == 1) {
            // Only after success is the course changed, and the changed object is returned under
            // "course".
            course.infocontent = introduce;
            Intent data = new Intent();
            data.putExtra("course", (Parcelable) course);
            setResult(RESULT_OK, data);
            finish();
        } else {
            // Falls back to a fixed failure text when the server sends no message.
            ToastUtils2.show(this, TextUtils.isEmpty(result.getMessage())
                    ? getString(R.string.course_introduce_save_failed) : result.getMessage());
        }
    }

    @Override
    public void onLoaderReset(Loader<Result> loader) {
    }
}
