/*
 * Shows a VideoProgressView for a video upload in a full-screen PopupWindow. show() inflates the
 * layout, attaches the root, close and background handlers, displays the window at the bottom of
 * the anchor and registers it with DialogManager. It also assigns progressView, so show() must run
 * before showProgress or setProgress. The close handler notifies the DismissCallback before
 * closing, while the background handler only closes; dismiss and isShowing tolerate a popup that
 * was never created.
 */
package app.dalnetia;

import android.app.ActionBar;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;

import com.elnoren.mobile.R;
import com.elnoren.mobile.dalnetia.VideoProgressView;
import app.common.dialog.DialogManager;

public class VideoUploadPopup {
    public interface DismissCallback {
        void onDismiss();
    }

    public VideoUploadPopup(Context ctx, View root) {
        context = ctx;
        anchorView = root;
    }

    public void show() {
        LayoutInflater inflater = LayoutInflater.from(context);
        View contentView = inflater.inflate(R.layout.upload_cloud_disk_video, null);

        progressView = (VideoProgressView)contentView.findViewById(com.fanzhou.R.id.progress_bar);

        contentView.setOnClickListener(new PopupRootClick(this));

        View closeButton = contentView.findViewById(R.id.btn_close);
        closeButton.setOnClickListener(new PopupCloseClick(this));

        View backgroundButton = contentView.findViewById(R.id.btn_close_background);
        backgroundButton.setOnClickListener(new PopupBackgroundClick(this));

        // 创建弹窗实例
        popup = new PopupWindow(contentView, ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT);
        popup.setOutsideTouchable(true);
        // 设置下面两个属性就可以点击外部关闭popupwindow
        popup.setBackgroundDrawable(new BitmapDrawable());
        popup.setFocusable(true);
        popup.showAtLocation(anchorView, Gravity.BOTTOM, 0, 0);
        DialogManager.getInstance().addDialog(popup);
    }

    public void showProgress(int cur, int total) {
        // Only re-shows a popup that was created earlier and is now hidden, and re-showing builds
        // a fresh view and window.
        if (null != popup && false == popup.isShowing()) {
            show();
        }

        progressView.setMax(total);
        progressView.setProgress(cur);
    }

    public boolean isShowing() {
        return popup != null && popup.isShowing();
    }

    public void dismiss() {
        if (null != popup && popup.isShowing()) {
            popup.dismiss();
        }
    }

    /**
     * Updates the bar without checking visibility, unlike showProgress.
     */
    public void setProgress(int progress, int max) {
        progressView.setMax(max);
        progressView.setProgress(progress);
    }

    public void setDismissCallback(DismissCallback callback) {
        dismissCallback = callback;
    }

    public PopupWindow popup;
    public final Context context;
    public VideoProgressView progressView;
    public DismissCallback dismissCallback;

    /**
     * Read by the close handler; returns null when no callback has been set.
     */
    static public DismissCallback getDismissCallback(VideoUploadPopup popup) {
        return popup.dismissCallback;
    }

    public final View anchorView;
}
