package com.elnoren.mobile.resource;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.elnoren.mobile.R;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import app.common.config.ApiUrls;
import app.common.util.NetworkUtils2;
import app.common.util.ToastUtils2;
import app.resource.ui.AddSubjectClickListener;

/**
 * Adds a unit, named as typed, to a subject ("courseId" of the subject's course, "specialId" of the
 * subject). On success the subject page is answered RESULT_OK and reloads its units.
 */
public class AddSubjectUnitActivity extends FragmentActivity {

    public EditText nameEdit;
    public View loadingView;
    public String courseId;
    public String specialId;
    public Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_subject_unit);
        courseId = getIntent().getStringExtra("courseId");
        specialId = getIntent().getStringExtra("specialId");
        nameEdit = (EditText) findViewById(R.id.et_name);
        loadingView = findViewById(R.id.pbWait);
        AddSubjectClickListener clickListener = new AddSubjectClickListener(this);
        findViewById(R.id.btnLeft).setOnClickListener(clickListener);
        findViewById(R.id.btnRight).setOnClickListener(clickListener);
        findViewById(R.id.iv_clear).setOnClickListener(clickListener);
    }

    public static EditText getSearchInput(AddSubjectUnitActivity activity) {
        return activity.nameEdit;
    }

    /** Sends the unit name; an empty name is refused. */
    public static void submit(final AddSubjectUnitActivity activity) {
        final String name = activity.nameEdit.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            ToastUtils2.show(activity, R.string.subject_unit_name_hint);
            return;
        }
        activity.loadingView.setVisibility(View.VISIBLE);
        new Thread(new Runnable() {
            @Override
            public void run() {
                List<NameValuePair> params = new ArrayList<>();
                params.add(new BasicNameValuePair("courseId", activity.courseId));
                params.add(new BasicNameValuePair("specialId", activity.specialId));
                params.add(new BasicNameValuePair("name", name));
                final String body = NetworkUtils2.post(ApiUrls.addZtChapterUrl(), params);
                activity.handler.post(new Runnable() {
                    @Override
                    public void run() {
                        onSubmitted(activity, body);
                    }
                });
            }
        }).start();
    }

    private static void onSubmitted(AddSubjectUnitActivity activity, String body) {
        if (activity.isFinishing()) {
            return;
        }
        activity.loadingView.setVisibility(View.GONE);
        try {
            JSONObject json = NBSJSONObjectInstrumentation.init(body);
            if (json.optInt("result") == 1) {
                activity.setResult(RESULT_OK);
                activity.finish();
                return;
            }
            ToastUtils2.show(activity, json.optString("errorMsg", json.optString("msg")));
        } catch (Exception e) {
            ToastUtils2.show(activity, R.string.subject_add_unit_failed);
        }
    }
}
