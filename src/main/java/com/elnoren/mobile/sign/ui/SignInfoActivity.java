/*
 * Sends the scanned sign link once with Volley and fills the screen from the reply. The response
 * listener, the error listener and the SignInfoHandler all receive this activity and work through
 * its static setters and showSignResult. The detail fields stuName through addTime must be stored
 * before showSignResult is called with status true, because it copies them into the text views.
 * The details panel and the start-sign button stay hidden until a successful result.
 */
package com.elnoren.mobile.sign.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.elnoren.mobile.R;

import b.f.q.ba.signinfo.BackClickListener;
import b.f.q.ba.signinfo.SignErrorListener;
import b.f.q.ba.signinfo.SignInfoHandler;
import b.f.q.ba.signinfo.SignResponseListener;
import b.f.q.ba.signinfo.StartSignClickListener;

/**
 * 签到信息: sends the sign link the scan gave (extra "url") and shows the reply: the student,
 * course, class and time of the sign on success, the server's message either way. The start-sign
 * button opens StartSignActivity for the user (extra "User_Id").
 */
public class SignInfoActivity extends Activity {

    /**
     * Created in onCreate as a SignInfoHandler bound to this activity and handed out by
     * getHandler.
     */
    private Handler handler;
    private RequestQueue requestQueue;
    private String userId;
    /**
     * Written through setStatusCode and read through getStatusCode; getStatusMessage formats any
     * code, such as 500, into the failure text.
     */
    private int statusCode;
    private String stuName;
    private String userName;
    private String courseName;
    private String className;
    private String addTime;
    private TextView tvResult;
    private TextView tvStuName;
    private TextView tvUserName;
    private TextView tvCourseName;
    private TextView tvClassName;
    private TextView tvAddTime;
    private View vInfo;
    private View btnStartSign;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_info);
        handler = new SignInfoHandler(this);
        userId = getIntent().getStringExtra("User_Id");
        tvResult = (TextView) findViewById(R.id.tv_sign_result);
        tvStuName = (TextView) findViewById(R.id.tv_stu_name);
        tvUserName = (TextView) findViewById(R.id.tv_user_name);
        tvCourseName = (TextView) findViewById(R.id.tv_course_name);
        tvClassName = (TextView) findViewById(R.id.tv_class_name);
        tvAddTime = (TextView) findViewById(R.id.tv_add_time);
        vInfo = findViewById(R.id.ll_sign_info);
        btnStartSign = findViewById(R.id.btn_start_sign);
        findViewById(R.id.btn_back).setOnClickListener(new BackClickListener(this));
        btnStartSign.setOnClickListener(new StartSignClickListener(this));
        // Both are hidden first, so a pending or failed sign never shows empty details or the
        // start button.
        vInfo.setVisibility(View.GONE);
        btnStartSign.setVisibility(View.GONE);
        String url = getIntent().getStringExtra("url");
        if (TextUtils.isEmpty(url)) {
            // Without a link there is nothing to send, so the screen goes straight to the plain
            // failure text and no queue is created.
            showSignResult(this, false, "");
            return;
        }
        tvResult.setText(R.string.sign_loading);
        // The queue exists only when there is a link, which is why onDestroy checks it for null.
        requestQueue = Volley.newRequestQueue(this);
        // A StringRequest built with only a URL is a GET, and Volley calls its listeners on the
        // main thread.
        requestQueue.add(new StringRequest(url, new SignResponseListener(this), new SignErrorListener(this)));
    }

    @Override
    protected void onDestroy() {
        if (requestQueue != null) {
            // Stops the queue's dispatchers when the screen goes away.
            requestQueue.stop();
        }
        super.onDestroy();
    }

    /** The text shown for a reply whose status code is not 300. */
    public String getStatusMessage(int code) {
        return getString(R.string.sign_status_failed, code);
    }

    public static Context getContext(SignInfoActivity activity) {
        // The activity itself serves as its Context.
        return activity;
    }

    public static Handler getHandler(SignInfoActivity activity) {
        return activity.handler;
    }

    public static String getUserId(SignInfoActivity activity) {
        return activity.userId;
    }

    public static int getStatusCode(SignInfoActivity activity) {
        return activity.statusCode;
    }

    public static void setStatusCode(SignInfoActivity activity, int statusCode) {
        activity.statusCode = statusCode;
    }

    public static void setStuName(SignInfoActivity activity, String stuName) {
        activity.stuName = stuName;
    }

    public static void setUserName(SignInfoActivity activity, String userName) {
        activity.userName = userName;
    }

    public static void setCourseName(SignInfoActivity activity, String courseName) {
        activity.courseName = courseName;
    }

    public static void setClassName(SignInfoActivity activity, String className) {
        activity.className = className;
    }

    public static void setAddTime(SignInfoActivity activity, String addTime) {
        activity.addTime = addTime;
    }

    /** Shows the message (or the plain outcome when it is empty), and the sign's details on success. */
    public static void showSignResult(SignInfoActivity activity, boolean status, String msg) {
        // A null or empty message falls back to the string for the outcome; a non-empty message is
        // shown as given.
        if (TextUtils.isEmpty(msg)) {
            activity.tvResult.setText(status ? R.string.sign_success : R.string.sign_failed);
        } else {
            activity.tvResult.setText(msg);
        }
        // Details are copied only on success. On failure the views keep their old text, but they
        // are hidden below.
        if (status) {
            activity.tvStuName.setText(activity.stuName);
            activity.tvUserName.setText(activity.userName);
            activity.tvCourseName.setText(activity.courseName);
            activity.tvClassName.setText(activity.className);
            activity.tvAddTime.setText(activity.addTime);
        }
        // Both visibilities follow status, so a later call with false after a success hides the
        // details and the button again.
        activity.vInfo.setVisibility(status ? View.VISIBLE : View.GONE);
        activity.btnStartSign.setVisibility(status ? View.VISIBLE : View.GONE);
    }
}
