/*
 * Hosts a note page in a WebView with a back button, a progress bar and a title, and bridges the
 * page to native code. WebPageClient, WebPageChromeClient and WebPageListener all receive the
 * activity. They reach its views and the user-info preferences through the static getters and
 * report back through onPageLoaded and updateView. The page's own script calls
 * JsUtils.getUserInfo. When that value is missing, UserInfoInjector is posted to the UI thread.
 */
package com.selnevio.garvotor.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.elnoren.mobile.R;

import app.config2.AppConfig;
import app.garvotor.listeners.UserInfoInjector;
import app.garvotor.listeners.WebPageChromeClient;
import app.garvotor.listeners.WebPageClient;
import app.garvotor.listeners.WebPageFinishClickListener;
import app.garvotor.listeners.WebPageListener;

/**
 * Shows a note page ("url") under its title ("title"). When the page has no user info stored, the
 * signed-in user's id and name are written into its localStorage.
 */
public class WebPageActivity extends Activity {

    private WebView webView;
    private ProgressBar progressBar;
    private TextView titleView;
    /**
     * Opened before any client is attached or any page loads, so getPreferences is never null once
     * loading starts.
     */
    private SharedPreferences preferences;
    private final WebPageListener pageListener = new WebPageListener(this);

    public static WebView getWebView(WebPageActivity activity) {
        return activity.webView;
    }

    public static ProgressBar getProgressBar(WebPageActivity activity) {
        return activity.progressBar;
    }

    public static SharedPreferences getPreferences(WebPageActivity activity) {
        return activity.preferences;
    }

    /** A page without a title from the caller shows the page's own. */
    public static void onPageLoaded(WebPageActivity activity) {
        // Passes the WebView's current progress, a value from 0 to 100, on to the listener, which
        // decides what to do with it.
        activity.pageListener.onPageLoaded(activity.webView.getProgress());
    }

    /** The page has loaded or failed: the progress bar goes, and the title shows. */
    public void updateView() {
        progressBar.setVisibility(View.GONE);
        // A title set from the intent always wins. The page's own title is used only when the
        // intent gave none (null or empty) and the WebView reports one.
        if (TextUtils.isEmpty(titleView.getText()) && webView.getTitle() != null) {
            titleView.setText(webView.getTitle());
        }
    }

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_garvotor_web_page);
        preferences = getSharedPreferences(AppConfig.UserInfoPrefs.PREFS_NAME, Context.MODE_PRIVATE);
        webView = (WebView) findViewById(R.id.webView);
        progressBar = (ProgressBar) findViewById(R.id.pbProgress);
        titleView = (TextView) findViewById(R.id.tvTitle);
        titleView.setText(getIntent().getStringExtra("title"));
        findViewById(R.id.btnBack).setOnClickListener(new WebPageFinishClickListener(this));
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        // DOM storage must be on, or the page has no localStorage to read or write.
        settings.setDomStorageEnabled(true);
        // Exposed to page scripts under the name JsUtils. Only methods marked @JavascriptInterface
        // can be called from the page.
        webView.addJavascriptInterface(new JsUtils(), "JsUtils");
        webView.setWebViewClient(new WebPageClient(this));
        webView.setWebChromeClient(new WebPageChromeClient(this));
        String url = getIntent().getStringExtra("url");
        // Without a url the WebView stays blank, since nothing else here loads a page.
        if (url != null) {
            webView.loadUrl(url);
        }
    }

    @Override
    public void onBackPressed() {
        // Back first walks the page's own history and only leaves the activity when there is none
        // left.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        webView.destroy();
        super.onDestroy();
    }

    /** The page's bridge: it hands over the user info it has stored ("elnoren_user_infos"). */
    public class JsUtils {

        @JavascriptInterface
        public void getUserInfo(String userInfo) {
            // Runs on a WebView background thread rather than the UI thread, so view work must go
            // through runOnUiThread. Both an empty value and the literal text "null" count as no
            // stored info. Any other value leaves the page as it is.
            if (TextUtils.isEmpty(userInfo) || "null".equals(userInfo)) {
                runOnUiThread(new UserInfoInjector(WebPageActivity.this));
            }
        }
    }
}
