/*
 * Global layout callback that forwards each layout pass of the observed tree to
 * ScanActivity.onLayoutReady. It does not remove itself, so it runs on every pass.
 */
package app.scan.listeners;

import android.view.ViewTreeObserver;

import com.elnoren.scan.ScanActivity;

public class LayoutReadyListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final ScanActivity activity;

    public LayoutReadyListener(ScanActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGlobalLayout() {
        ScanActivity.onLayoutReady(activity);
    }
}
