/*
 * Loads one address from the intent into a web view and keeps link navigation inside it. Both the
 * back button and the back key step back through the view's history before closing the screen.
 */
package com.fanzhou.scholarship.ui;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.fanzhou.R;

/**
 * The library's page for an ISBN the search found no book for ("gcUrl"), shown in a web view;
 * links open in it too, and back goes back through its pages first.
 */
public class ISBNSearchWebResult extends Activity implements View.OnClickListener {

    public static final String EXTRA_GC_URL = "gcUrl";

    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.isbn_search_web_result);
        findViewById(R.id.btnBack).setOnClickListener(this);
        webView = (WebView) findViewById(R.id.webView);
        // JavaScript is on for the loaded pages, and a plain WebViewClient keeps followed links in
        // this view instead of handing them to a browser.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        String url = getIntent().getStringExtra(EXTRA_GC_URL);
        // Without an address there is nothing to show, so the screen closes at once.
        if (TextUtils.isEmpty(url)) {
            finish();
            return;
        }
        webView.loadUrl(url);
    }

    @Override
    public void onClick(View v) {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // Each back press steps one page back until the history is used up; only then does the
        // screen close as usual.
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
            return;
        }
        super.onBackPressed();
    }
}
