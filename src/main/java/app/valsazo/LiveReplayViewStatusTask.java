/*
 * Runnable that shows or hides the replay activity's camera container and tells the whiteboard
 * page by calling viewShowStatusChange with '1' for visible or '0' for hidden.
 */
package app.valsazo;

import android.view.View;

import com.elnoren.mobile.valsazo.ValsaZoReplayActivity;

public class LiveReplayViewStatusTask implements Runnable {
    public final ValsaZoReplayActivity activity;
    public final boolean visible;

    public LiveReplayViewStatusTask(ValsaZoReplayActivity activity, boolean visible) {
        this.activity = activity;
        this.visible = visible;
    }

    @Override
    public void run() {
        if (visible) {
            // With a null whiteboard WebView, only the script call is skipped; the container
            // visibility still changes.
            if (activity.wv_whiteboard != null) {
                // 通知白板，显示白板视图
                activity.wv_whiteboard.loadUrl("javascript:viewShowStatusChange('" + "1" + "')");
            }
            // 显示摄像头视图
            activity.dragContainer.setVisibility(View.VISIBLE);
        } else {
            // Hiding uses GONE, which also frees the container's space in the layout, unlike
            // INVISIBLE.
            if (activity.wv_whiteboard != null) {
                // 通知白板，隐藏白板视图
                activity.wv_whiteboard.loadUrl("javascript:viewShowStatusChange('" + "0" + "')");
            }
            // 隐藏摄像头视图
            activity.dragContainer.setVisibility(View.GONE);
        }
    }
}
