/*
 * Shows one web page in a WebView with JavaScript on, under the title from the "title" extra. The
 * "url" extra is loaded once in onCreate, and a button leads to customer service through
 * ContactServiceClickListener. Page events go to WebAppViewClient, which gets this activity.
 */
package com.elnoren.misavio.aphone.ui.webapp;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.webkit.WebView;
import android.widget.TextView;

import app.bookshelf.upload.ContactServiceClickListener;
import app.bookshelf.upload.WebAppViewClient;

import com.android.common.widget.LoadingView;
import com.elnoren.mobile.R;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * Shows the page of the "url" extra under the "title" extra, with a button to customer service.
 */
@NBSInstrumented
public class WebAppActivity extends FragmentActivity {
    public Context context;
    public LoadingView loadStateListener;
    public WebView webView;
    public String url;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webapp);
        context = this;
        ((TextView) findViewById(R.id.tv_title)).setText(getIntent().getStringExtra("title"));
        findViewById(R.id.btn_contact_service).setOnClickListener(new ContactServiceClickListener(this));
        loadStateListener = (LoadingView) findViewById(R.id.loading_view);
        webView = (WebView) findViewById(R.id.webview);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebAppViewClient(this));
        url = getIntent().getStringExtra("url");
        // Without a "url" extra the WebView stays blank and the loading view is never started
        // here.
        if (url != null) {
            webView.loadUrl(url);
        }
    }

    /**
     * Only records the url; the WebView is not reloaded by this call.
     */
    public void updateUrl(String url) {
        this.url = url;
    }
}
