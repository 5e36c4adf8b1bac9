/*
 * Sets up a WebView subclass the same way from every constructor. Each one turns on JavaScript and
 * DOM storage, then installs the client and chrome client, each given this view.
 */
package com.elnoren.misavio.aphone.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebSettings;
import android.webkit.WebView;

import app.ui.invite.BaseWebChromeClient;
import app.ui.invite.BaseWebViewClient;

/**
 * 通用网页视图：开启脚本与本地存储，页内链接在本视图中打开，脚本弹窗以提示显示。
 */
public class BaseWebView extends WebView {

    public BaseWebView(Context context) {
        super(context);
        // Each constructor calls init, so views built in code and from layout XML get the same
        // settings.
        init();
    }

    public BaseWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BaseWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void init() {
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        // DOM storage is off by default in WebView; pages that use localStorage or sessionStorage
        // need it.
        settings.setDomStorageEnabled(true);
        setWebViewClient(new BaseWebViewClient(this));
        setWebChromeClient(new BaseWebChromeClient(this));
    }
}
