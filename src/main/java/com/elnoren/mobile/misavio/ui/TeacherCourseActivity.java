/*
 * Shows a teacher's course in one of two ways, chosen once in onCreate: as a web page when the
 * intent carries a non-empty "url", otherwise as a CourseChapterFragment given all the intent's
 * extras. The webView field is set only on the web path, and onBackPressed asks the WebBackHandler
 * before going back through that view.
 */
package com.elnoren.mobile.misavio.ui;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.elnoren.mobile.R;

import app.course.chapter.CourseChapterFragment;
import app.misavio.listener.WebBackHandler;

/**
 * 教师的课程界面：extras "course"（及"role"、"tabIndex"……）交给CourseChapterFragment显示课程；
 * 带"url"时在网页中打开该课程页面，返回键先退回网页的上一页。
 */
public class TeacherCourseActivity extends FragmentActivity {

    private WebView webView;
    private WebBackHandler backHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_fragment_host);
        backHandler = new WebBackHandler(this);
        String url = getIntent().getStringExtra("url");
        if (!TextUtils.isEmpty(url)) {
            webView = (WebView) findViewById(R.id.webView);
            webView.setVisibility(View.VISIBLE);
            // Pages that need scripts work only with JavaScript on, and a plain WebViewClient
            // keeps link navigation inside this view.
            webView.getSettings().setJavaScriptEnabled(true);
            webView.setWebViewClient(new WebViewClient());
            webView.loadUrl(url);
        } else if (savedInstanceState == null) {
            CourseChapterFragment fragment = new CourseChapterFragment();
            fragment.setArguments(getIntent().getExtras());
            getSupportFragmentManager().beginTransaction().add(R.id.container, fragment).commit();
        }
    }

    @Override
    public void onBackPressed() {
        // While the handler allows it, back steps through the page history and the screen stays
        // open.
        if (backHandler.isBackAllowed()) {
            webView.goBack();
            return;
        }
        super.onBackPressed();
    }

    public static WebView getWebView(TeacherCourseActivity activity) {
        return activity.webView;
    }
}
