/*
 * Loads the course's new-chapter page in a WebView with JavaScript enabled and counts finished
 * page loads to decide the activity result. The result starts as cancelled and turns to OK once a
 * second page has finished loading.
 */
package com.elnoren.misavio.aphone.ui.course;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.elnoren.mobile.R;

import app.common.config.ApiUrls;

/**
 * Adds a unit to a course ("courseId") after the chapter "chapterId" (empty: at the start) in the
 * course's own new-chapter page. Once the page went past its form (the unit was submitted) the
 * caller is answered RESULT_OK so it reloads the course; leaving the form unsent cancels.
 */
public class AddCourseUnitActivity extends FragmentActivity {

    public WebView webView;
    /**
     * Page loads finished so far; the first one is the form itself.
     */
    public int pagesLoaded;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_fragment_host);
        String courseId = getIntent().getStringExtra("courseId");
        String chapterId = getIntent().getStringExtra("chapterId");
        webView = (WebView) findViewById(R.id.webView);
        webView.setVisibility(View.VISIBLE);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Example: the form loads (1), then the user submits and the page moves on (2), so
                // from then on finishing answers RESULT_OK; it never goes back to cancelled.
                pagesLoaded++;
                if (pagesLoaded > 1) {
                    setResult(RESULT_OK);
                }
            }
        });
        // Set before loading, so backing out of the unsent form reports cancelled.
        setResult(RESULT_CANCELED);
        // A missing "chapterId" becomes an empty string rather than null in the URL.
        webView.loadUrl(ApiUrls.newChapterUrl(courseId, chapterId == null ? "" : chapterId));
    }
}
