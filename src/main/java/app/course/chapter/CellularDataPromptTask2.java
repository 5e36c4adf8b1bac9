/*
 * Shows the same mobile-network prompt as CellularDataPromptTask, without its finishing check. OK
 * wires ConfirmMobileDownloadListener, which restarts queued downloads, and cancel wires
 * ClearDownloadCacheConfirm, which removes pending downloads and their files.
 */
package app.course.chapter;

import app.common.dialog.ConfirmDialogBuilder;

import com.fanzhou.R;

public class CellularDataPromptTask2 implements Runnable {

    public final ChapterAdapter2.VideoDownloadListener holder;

    public CellularDataPromptTask2(ChapterAdapter2.VideoDownloadListener holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        ConfirmDialogBuilder builder = new ConfirmDialogBuilder(holder.getContext());
        builder.setMessageText("当前为3G/4G网络，要继续吗？")
                .setOkButton(R.string.dialog_confirm_button, new ConfirmMobileDownloadListener(this))
                .setCancelButton(R.string.dialog_cancel_button, new ClearDownloadCacheConfirm(this));
        builder.show();
    }
}
