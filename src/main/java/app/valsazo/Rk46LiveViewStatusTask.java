/*
 * Runnable that shows or hides the live activity's camera container and tells the whiteboard page
 * by calling viewShowStatusChange with '1' for visible or '0' for hidden.
 */
package app.valsazo;

import android.view.View;

import com.elnoren.mobile.valsazo.Rk46LivePlayActivity;

public class Rk46LiveViewStatusTask implements Runnable{
    public final Rk46LivePlayActivity activity;
    public final boolean visible;

    public Rk46LiveViewStatusTask(Rk46LivePlayActivity activity, boolean visible) {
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
            // Hiding uses GONE, which also removes the container's space from the layout, unlike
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
