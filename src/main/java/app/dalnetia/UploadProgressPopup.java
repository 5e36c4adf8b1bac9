/*
 * Shows upload progress in a full-screen PopupWindow whose content has three panels: uploading,
 * success and failure. show() inflates the layout and assigns every view field and the popup, so
 * it must run before showFail, showSuccess, updateProgress, dismiss or reload. updateProgress
 * reshows the popup when it is hidden, then sets the bar and percentage text. The close button
 * reports to the PopupCallback set by setListener before closing.
 */
package app.dalnetia;

import android.app.ActionBar;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.elnoren.mobile.R;
import app.common.dialog.DialogManager;

public class UploadProgressPopup {
    public interface PopupCallback {
        void onDismiss();
        void onReload();
    }

    /**
     * Static accessor used by the close handler; the listener may be null.
     */
    static public PopupCallback getListener(UploadProgressPopup popup) {
        return popup.listener;
    }

    /**
     * Returns null until show() has run.
     */
    static public PopupWindow getPopup(UploadProgressPopup popup) {
        return popup.popup;
    }

    public UploadProgressPopup(Context ctx, View root) {
        context = ctx;
        anchorView = root;
    }

    /**
     * Shows the popup over a gray #666666 background.
     */
    public void showDefault() {
        int background = Color.parseColor("#666666");
        show(background);
    }

    /**
     * Each call inflates a new layout and creates a new PopupWindow, replacing all view fields,
     * and starts on the uploading panel with the failure panel hidden.
     */
    public void show(int background) {
        LayoutInflater inflate = LayoutInflater.from(context);
        View contentView = inflate.inflate(R.layout.upload_cloud_disk, null);

        contentView.setBackgroundColor(background);

        progressBar = (ProgressBar)contentView.findViewById(com.fanzhou.R.id.progress_bar);
        uploadingView = contentView.findViewById(R.id.rl_upload);
        uploadingView.setVisibility(View.VISIBLE);
        successView = contentView.findViewById(R.id.rl_upload_success);
        failView = contentView.findViewById(R.id.rl_upload_fail);
        failReloadText = (TextView)contentView.findViewById(R.id.tv_fail_reload);
        failReloadText.setText("上传失败");
        failView.setVisibility(View.GONE);
        closeButton = (TextView)contentView.findViewById(R.id.btn_close);
        uploadText = (TextView)contentView.findViewById(R.id.tv_upload);

        contentView.setOnClickListener(new UploadPopupRootClick(this));

        closeButton.setOnClickListener(new UploadPopupCloseClick(this));

        progressText = (TextView)contentView.findViewById(com.fanzhou.R.id.tv_progress);

        // 创建弹窗实例
        popup = new PopupWindow(contentView, ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT);
        popup.setOutsideTouchable(true);
        // 设置下面两个属性就可以点击外部关闭popupwindow
        popup.setBackgroundDrawable(new BitmapDrawable());
        popup.setFocusable(true);
        // Full-screen window shown at the bottom of the anchor view's window with no offset.
        popup.showAtLocation(anchorView, Gravity.BOTTOM, 0, 0);

        DialogManager.getInstance().addDialog(popup);
    }

    public void showFail() {
        successView.setVisibility(View.GONE);
        uploadingView.setVisibility(View.GONE);
        failView.setVisibility(View.VISIBLE);
    }

    public void showSuccess() {
        failView.setVisibility(View.GONE);
        uploadingView.setVisibility(View.GONE);
        successView.setVisibility(View.VISIBLE);
    }

    public void updateProgress(int cur, int total) {
        // Calling showDefault rebuilds the views, so a failure or success panel reverts to
        // uploading and the background returns to gray.
        if (!popup.isShowing()) {
            showDefault();
        }

        // Max is set first because ProgressBar clamps progress to its current max.
        progressBar.setMax(total);
        progressBar.setProgress(cur);

        // The cast truncates: 50 of 200 gives 25 and 199 of 200 gives 99. Only a value that comes
        // out as exactly 100 hides the close button and shows the transcoding text; anything else
        // shows the uploading text.
        int ratio = (int)((cur * 1.0 / total) * 100);
        progressText.setText(ratio + "%");
        if (ratio == 100) {
            closeButton.setVisibility(View.GONE);
            uploadText.setText("正在转码");
        }
        else {
            closeButton.setVisibility(View.VISIBLE);
            uploadText.setText("正在上传");
        }
    }

    public void dismiss() {
        popup.dismiss();
    }

    /**
     * Puts the popup back in its uploading state at 0 and closes it, ready for the next upload.
     * Throws if show() was never called.
     */
    public void reload() {
        failView.setVisibility(View.GONE);
        successView.setVisibility(View.GONE);
        uploadingView.setVisibility(View.VISIBLE);
        progressBar.setProgress(0);
        popup.dismiss();
    }

    public void setListener(PopupCallback callback) {
        listener = callback;
    }

    public ProgressBar progressBar;
    public TextView progressText;
    public PopupWindow popup;
    public final Context context;
    public TextView closeButton;
    public TextView uploadText;
    /**
     * Set by setListener; may be null, which the close handler checks for.
     */
    public PopupCallback listener;
    public View uploadingView;
    public View successView;
    public View failView;
    public TextView failReloadText;

    public final View anchorView;
}
