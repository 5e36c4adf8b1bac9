/*
 * Displays a borrowing page in a WebView, or reports an empty url to BorrowingWebViewerHandler
 * with message 0. The close button goes to BorrowingWebViewerCloseListener, and every touch is
 * also fed to a GestureDetector backed by BorrowingWebViewerDialog. loadContent lets those helpers
 * replace the page with their own html.
 */
package com.elnoren.mobile.main.ui;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.elnoren.mobile.R;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import app.clearcache.ui.BorrowingWebViewerCloseListener;
import app.clearcache.ui.BorrowingWebViewerDialog;
import app.clearcache.ui.BorrowingWebViewerHandler;

/**
 * 借阅信息页：在网页视图中打开extras的"url"，标题为"title"；没有地址时提示当前频道没有数据。
 * 关闭按钮向下滑出本页。
 */
@NBSInstrumented
public class BorrowingInformationWebViewer extends Activity {

    private WebView webView;
    private GestureDetector gestureDetector;
    private final BorrowingWebViewerHandler handler = new BorrowingWebViewerHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_borrowing_web_viewer);
        webView = (WebView) findViewById(R.id.wvContent);
        // A plain WebViewClient keeps followed links inside this view instead of handing them to a
        // browser.
        webView.setWebViewClient(new WebViewClient());
        ((TextView) findViewById(R.id.tvTitle)).setText(getIntent().getStringExtra("title"));
        findViewById(R.id.btnClose).setOnClickListener(new BorrowingWebViewerCloseListener(this));
        gestureDetector = new GestureDetector(this, new BorrowingWebViewerDialog(this, this));
        String url = getIntent().getStringExtra("url");
        if (TextUtils.isEmpty(url)) {
            handler.sendEmptyMessage(0);
        } else {
            webView.loadUrl(url);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The detector's answer is ignored, so the page still receives every event.
        gestureDetector.onTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onDestroy() {
        // Drops any pending messages so none reach the handler after the screen is gone.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /** Shows the given html in place of the page. */
    public static void loadContent(BorrowingInformationWebViewer viewer, String html) {
        // Loaded as UTF-8 html with no base URL.
        viewer.webView.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
    }
}
