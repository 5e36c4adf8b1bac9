/*
 * Asks whether to keep going on a 3G/4G connection for a chapter video row. The dialog is built on
 * the holder's context, with ResumeDownloadListener on confirm and ClearCacheListener on cancel,
 * and each is given this runnable. Unlike MobileNetworkWarningRunnable, it never checks for a
 * finishing activity.
 */
package app.course.chapter;

import app.common.dialog.CustomDialog;

import com.fanzhou.R;

/**
 * 4G网络检测 - 弹窗提示
 */
public class MobileNetworkDialogRunnable implements Runnable {
    public final ChapterListAdapter.VideoViewHolder viewHolder;

    public MobileNetworkDialogRunnable(ChapterListAdapter.VideoViewHolder viewHolder) {
        this.viewHolder = viewHolder;
    }

    @Override
    public void run() {
        CustomDialog dialog = new CustomDialog(ChapterListAdapter.VideoViewHolder.getContext(viewHolder));
        dialog.setMessageText("当前为3G/4G网络，要继续吗？")
                .setOkButton(R.string.dialog_confirm_button, new ResumeDownloadListener(this))
                .setCancelButton(R.string.dialog_cancel_button, new ClearCacheListener(this));
        dialog.show();
    }
}
