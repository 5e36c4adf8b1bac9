/*
 * Opens the URL from the "url" extra in a WebView with JavaScript on. Links stay inside the view,
 * and back walks the page history before leaving the screen.
 */
package com.elnoren.mobile.settings;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import app.settings.ui.PortfolioBackClickListener;

import com.elnoren.mobile.R;

/**
 * The user's learning portfolio, a web page given as the "url" extra.
 */
public class LearningPortfolio extends AppCompatActivity {

    public WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_learning_portfolio);
        webView = (WebView) findViewById(R.id.wv_portfolio);
        webView.getSettings().setJavaScriptEnabled(true);
        // Having a WebViewClient keeps link navigation inside this view instead of handing it to
        // another app.
        webView.setWebViewClient(new WebViewClient());
        findViewById(R.id.btn_portfolio_back).setOnClickListener(new PortfolioBackClickListener(this));
        String url = getIntent().getStringExtra("url");
        // With no URL the view stays blank.
        if (url != null) {
            webView.loadUrl(url);
        }
    }

    @Override
    public void onBackPressed() {
        // Back first steps through visited pages; only on the first page does it close the screen.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
