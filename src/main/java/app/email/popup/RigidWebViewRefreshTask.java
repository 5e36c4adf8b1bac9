/*
 * Wraps RigidWebView.refresh for the stored view in a Runnable, so a refresh can be posted to run
 * later.
 */
package app.email.popup;

import com.elnoren.email.view.RigidWebView;

/**
 * 在 Runnable 中刷新 RigidWebView
 */
public class RigidWebViewRefreshTask implements Runnable {
    public final RigidWebView webView;

    public RigidWebViewRefreshTask(RigidWebView webView) {
        this.webView = webView;
    }

    @Override
    public void run() {
        RigidWebView.refresh(webView);
    }

}
