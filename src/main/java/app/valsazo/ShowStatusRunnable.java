/*
 * Applies a show or hide request to the play activity. It tells the whiteboard page through
 * viewShowStatusChange, passing "1" for visible and "0" for hidden, and sets the floating view to
 * VISIBLE or GONE to match.
 */
package app.valsazo;

import android.view.View;

import com.elnoren.mobile.valsazo.ValsaZoPlayActivity;

public class ShowStatusRunnable implements Runnable {
    public final ValsaZoPlayActivity activity;
    public final boolean visible;

    public ShowStatusRunnable(ValsaZoPlayActivity activity, boolean visible) {
        this.activity = activity;
        this.visible = visible;
    }

    @Override
    public void run() {
        if (visible) {
            if (ValsaZoPlayActivity.getWhiteboardWebView(activity) != null) {
                ValsaZoPlayActivity.getWhiteboardWebView(activity).loadUrl("javascript:viewShowStatusChange('" + "1" + "')");
            }
            // A null whiteboard is skipped, but the floating view is used without a check and must
            // exist.
            ValsaZoPlayActivity.getFloatingView(activity).setVisibility(View.VISIBLE);
        } else {
            if (ValsaZoPlayActivity.getWhiteboardWebView(activity) != null) {
                ValsaZoPlayActivity.getWhiteboardWebView(activity).loadUrl("javascript:viewShowStatusChange('" + "0" + "')");
            }
            ValsaZoPlayActivity.getFloatingView(activity).setVisibility(View.GONE);
        }
    }
}
