/*
 * Shows a student's course materials under a title bar titled with "courseName", or with
 * student_course_resource when that is empty. With a "url" extra, the layout's web view is shown
 * and loads that page, and no fragment is added. Otherwise a CourseResourceFragment2 for
 * "courseId" is added on first creation. A StudentResourceBackHandler decides whether back moves
 * the web page back or leaves the screen.
 */
package com.elnoren.mobile.misavio.ui;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.elnoren.mobile.R;

import app.course.chapter.CourseResourceFragment2;
import app.misavio.listener.BackButtonClickListener;
import app.misavio.listener.StudentResourceBackHandler;

/**
 * 资料: a student's materials of one course ("courseId", from its root folder) under a title bar
 * ("courseName"); with "url" the page is opened in the web view instead, and back goes back in it
 * first.
 */
public class StudentResourceActivity extends FragmentActivity {

    /**
     * Set only in the url branch of onCreate.
     */
    public WebView webView;
    public StudentResourceBackHandler backHandler;

    public static WebView getWebView(StudentResourceActivity activity) {
        return activity.webView;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_student_resource);
        findViewById(R.id.btnLeft).setOnClickListener(new BackButtonClickListener(this));
        String title = getIntent().getStringExtra("courseName");
        ((TextView) findViewById(R.id.tvTitle)).setText(TextUtils.isEmpty(title) ? getString(R.string.student_course_resource) : title);
        // Created before the branch, so onBackPressed can always ask it.
        backHandler = new StudentResourceBackHandler(this);
        String url = getIntent().getStringExtra("url");
        if (!TextUtils.isEmpty(url)) {
            webView = (WebView) findViewById(R.id.webView);
            webView.setVisibility(View.VISIBLE);
            // JavaScript is turned on, and a plain WebViewClient makes links load inside this
            // view.
            webView.getSettings().setJavaScriptEnabled(true);
            webView.setWebViewClient(new WebViewClient());
            webView.loadUrl(url);
        } else if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.container, CourseResourceFragment2.newInstance(getIntent().getStringExtra("courseId"), "0", null, 1))
                    .commit();
        }
    }

    @Override
    public void onBackPressed() {
        // When the handler allows it, back steps back in the web page instead of closing.
        if (backHandler.isBackAllowed()) {
            webView.goBack();
            return;
        }
        super.onBackPressed();
    }
}
