/*
 * Shows the 3G/4G prompt for a course knowledge download. MobileNetworkConfirmListener is wired to
 * confirm and ClearCacheConfirmListener to cancel, and both reach the adapter through this
 * runnable's holder field.
 */
package app.course.chapter;

import android.app.Activity;

import app.common.dialog.CustomDialog;

import com.elnoren.misavio.aphone.ui.course.CourseKnowledgeAdapter;
import com.fanzhou.R;

/**
 * 移动网络警告
 */
public class MobileNetworkWarningRunnable implements Runnable {
    public final CourseKnowledgeAdapter.VideoDownloadCallback holder;

    public MobileNetworkWarningRunnable(CourseKnowledgeAdapter.VideoDownloadCallback holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        // The holder's context must be an Activity or this cast throws. When that activity is
        // finishing, no dialog is shown at all.
        if (((Activity) CourseKnowledgeAdapter.VideoDownloadCallback.getContext(holder)).isFinishing()) {
            return;
        }
        CustomDialog dialog = new CustomDialog(CourseKnowledgeAdapter.VideoDownloadCallback.getContext(holder));
        dialog.setMessageText("当前为3G/4G网络，要继续吗？")
                .setOkButton(R.string.dialog_confirm_button, new MobileNetworkConfirmListener(this))
                .setCancelButton(R.string.dialog_cancel_button, new ClearCacheConfirmListener(this));
        dialog.show();
    }
}
