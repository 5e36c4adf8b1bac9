/*
 * Collects a title, content and anonymous flag for a new discussion in the class held by
 * CourseSelection, and hands them to a PublishThread. The thread reads the class, the joined
 * chapter ids and the listener through the static getters. The submitting flag and a progress
 * dialog cover the time the thread runs, and setSubmitting lowers the flag so that another publish
 * can start.
 */
package com.elnoren.misavio.aphone.ui.discuss;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import app.common.config.ApiCallbackHost;
import app.discuss.NewDiscussResponseCallback;
import app.discuss.PublishThread;
import app.model.parcel.CourseSelection;

import com.elnoren.misavio.common.model.Clazz;
import com.elnoren.mobile.R;

import java.util.ArrayList;

/**
 * A new discussion in the selected class: title, content and whether it is anonymous; it belongs
 * to the chapters of the "selectedIds" extra when given. The screen closes once it is published.
 */
public class DiscussNewActivity extends Activity {

    private final Handler handler = new Handler();
    private final ApiCallbackHost.AdapterListener responseListener = new NewDiscussResponseCallback(this);
    private Clazz classInfo;
    private String publishParam;
    private boolean submitting;
    /**
     * A new dialog is shown for each publish that passes the checks.
     */
    public ProgressDialog progressDialog;

    private EditText titleEdit;
    private EditText contentEdit;
    private CheckBox anonymousBox;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_discuss_new);
        classInfo = CourseSelection.clazz;
        ArrayList<String> selectedIds = getIntent().getStringArrayListExtra("selectedIds");
        // The chapter ids are joined by commas, so ["a","b"] gives "a,b"; an absent extra gives an
        // empty parameter.
        publishParam = selectedIds == null ? "" : TextUtils.join(",", selectedIds);
        ((TextView) findViewById(R.id.tvTitle)).setText(R.string.discuss_new);
        titleEdit = (EditText) findViewById(R.id.et_title);
        contentEdit = (EditText) findViewById(R.id.et_content);
        anonymousBox = (CheckBox) findViewById(R.id.cb_anonymous);
        findViewById(R.id.btnLeft).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.btnRight).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                publish();
            }
        });
    }

    private void publish() {
        // Only the title is trimmed and required; the content may be empty and is sent as typed.
        String title = titleEdit.getText().toString().trim();
        if (TextUtils.isEmpty(title)) {
            Toast.makeText(this, R.string.discuss_title_empty, Toast.LENGTH_SHORT).show();
            return;
        }
        // Checked after the title, so an empty title still shows its hint; a second tap during a
        // publish starts nothing.
        if (submitting) {
            return;
        }
        submitting = true;
        progressDialog = ProgressDialog.show(this, null, getString(R.string.discuss_publishing));
        // The inputs are read here on the main thread, so the thread receives fixed values.
        new PublishThread(this, title, contentEdit.getText().toString(), anonymousBox.isChecked()).start();
    }

    public static Handler getHandler(DiscussNewActivity activity) {
        return activity.handler;
    }

    public static Clazz getClassInfo(DiscussNewActivity activity) {
        return activity.classInfo;
    }

    public static String getPublishParam(DiscussNewActivity activity) {
        return activity.publishParam;
    }

    public static ApiCallbackHost.AdapterListener getResponseListener(DiscussNewActivity activity) {
        return activity.responseListener;
    }

    /**
     * Lowering the flag lets publish start another thread, for example after a failed attempt.
     */
    public static void setSubmitting(DiscussNewActivity activity, boolean submitting) {
        activity.submitting = submitting;
    }
}
