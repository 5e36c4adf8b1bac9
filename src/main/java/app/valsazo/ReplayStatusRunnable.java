/*
 * Tells the status page and the drag view whether the floating view should show. When visible it
 * sends "1" to the page's viewShowStatusChange and shows the drag view; otherwise it sends "0" and
 * hides the drag view.
 */
package app.valsazo;

import android.view.View;

import com.elnoren.mobile.valsazo.Rk46LiveReplayActivity;

public class ReplayStatusRunnable implements Runnable {
    private final Rk46LiveReplayActivity activity;
    private final boolean visible;

    public ReplayStatusRunnable(Rk46LiveReplayActivity activity, boolean visible) {
        this.activity = activity;
        this.visible = visible;
    }

    @Override
    public void run() {
        if (visible) {
            // Only the WebView is null-checked; the drag view is used directly in both branches.
            if (Rk46LiveReplayActivity.getStatusWebView(activity) != null) {
                Rk46LiveReplayActivity.getStatusWebView(activity).loadUrl("javascript:viewShowStatusChange('" + "1" + "')");
            }
            Rk46LiveReplayActivity.getDragView(activity).setVisibility(View.VISIBLE);
        } else {
            if (Rk46LiveReplayActivity.getStatusWebView(activity) != null) {
                Rk46LiveReplayActivity.getStatusWebView(activity).loadUrl("javascript:viewShowStatusChange('" + "0" + "')");
            }
            // GONE, unlike the INVISIBLE used when the bounds are set, also removes the view from
            // layout.
            Rk46LiveReplayActivity.getDragView(activity).setVisibility(View.GONE);
        }
    }
}
