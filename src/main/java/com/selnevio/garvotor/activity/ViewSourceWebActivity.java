/*
 * Shows a web page in an in-app WebView under a bar with close, title and reload buttons. With no
 * resource id the page loads at once. Otherwise a status request is sent for that resource and its
 * reply goes to ViewSourceLoadCallback. The callback and the two button listeners only receive the
 * activity, so they reach the WebView and the original address through the static getters.
 */
package com.selnevio.garvotor.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.courses.core.data.DbFactory;
import app.courses.core.data.http.HttpRequest;
import app.dalnetia.api.CloudUrls;
import app.garvotor.listeners.CloseWebClickListener;
import app.garvotor.listeners.ReloadWebClickListener;
import app.garvotor.listeners.ViewSourceLoadCallback;

/**
 * 资源预览页：打开 "url"（标题 "title"）；有云盘资源 "resId" 时先查询其转换状态，
 * 转换好的网页地址优先（见 ViewSourceLoadCallback）。
 */
public class ViewSourceWebActivity extends Activity {

    /**
     * Created in onCreate and destroyed in onDestroy, so whatever it gets from getWebView is only
     * usable between those two calls.
     */
    private WebView webView;
    private String url;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        url = getIntent().getStringExtra("url");
        String title = getIntent().getStringExtra("title");
        String resId = getIntent().getStringExtra("resId");

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        LinearLayout bar = new LinearLayout(this);
        Button close = new Button(this);
        close.setText("关闭");
        close.setOnClickListener(new CloseWebClickListener(this));
        bar.addView(close);
        TextView titleView = new TextView(this);
        titleView.setText(title);
        // Zero width with weight 1 lets the title take all the space left between the two buttons.
        // A missing title shows as empty text.
        bar.addView(titleView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        Button reload = new Button(this);
        reload.setText("刷新");
        reload.setOnClickListener(new ReloadWebClickListener(this));
        bar.addView(reload);
        root.addView(bar);

        webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps links loading inside this WebView instead of handing them to
        // another app.
        webView.setWebViewClient(new WebViewClient());
        // Zero height with weight 1 makes the page fill everything below the bar.
        root.addView(webView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);

        // TextUtils.isEmpty treats null and "" alike, so a missing resId also loads url straight
        // away.
        if (TextUtils.isEmpty(resId)) {
            webView.loadUrl(url);
        } else {
            DbFactory.getHttpClient().get(new HttpRequest(CloudUrls.statusUrl(resId)), new ViewSourceLoadCallback(this));
        }
    }

    @Override
    protected void onDestroy() {
        webView.destroy();
        super.onDestroy();
    }

    /**
     * Static accessors take the activity as an argument, which lets listeners and callbacks in
     * other packages read the private fields.
     */
    public static WebView getWebView(ViewSourceWebActivity activity) {
        return activity.webView;
    }

    public static String getUrl(ViewSourceWebActivity activity) {
        return activity.url;
    }
}
