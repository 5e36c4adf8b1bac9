/*
 * Shows the certification page in a WebView and ties the activity's life to the account manager.
 * On creation it registers login events and a dismisser for this activity, then loads the URL
 * passed in the launching Intent. Back presses walk the page history before leaving the screen.
 */
package com.elnoren.study.account;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import app.account.ActivityDismisser;
import app.account.ActivityLoginEvents;

/**
 * Certification page of the account: opens the "certificationUrl" it is started with and closes
 * when the login finishes, is cancelled or the pending operations are dismissed.
 */
public class SimpleCertificationActivity extends AppCompatActivity {

    public WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_simple_certification);
        webView = (WebView) findViewById(R.id.web_certification);
        webView.getSettings().setJavaScriptEnabled(true);
        // Without a WebViewClient, clicked links would be handed to another app; with one,
        // navigation stays inside this WebView.
        webView.setWebViewClient(new WebViewClient());
        AccountManager.getInstance().addListener(this, new ActivityLoginEvents(this));
        AccountManager.getInstance().addOperation(this, new ActivityDismisser(this));
        // With no URL extra the view stays empty, but the registrations above are still made.
        String url = getIntent().getStringExtra("certificationUrl");
        if (url != null) {
            webView.loadUrl(url);
        }
    }

    @Override
    public void onBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
