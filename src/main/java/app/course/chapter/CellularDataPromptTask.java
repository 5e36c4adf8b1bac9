/*
 * Runnable that builds a confirm dialog for the row's download. The OK and cancel listeners both
 * receive this task, so they reach the row through its holder field.
 */
package app.course.chapter;

import android.app.Activity;

import app.common.dialog.ConfirmDialogBuilder;

import com.fanzhou.R;

// Asks whether to continue downloading over a mobile network.
public class CellularDataPromptTask implements Runnable {

    public final ChapterAdapter2.VideoDownloadListener holder;

    public CellularDataPromptTask(ChapterAdapter2.VideoDownloadListener holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        // The context is cast to Activity, and the prompt is skipped when that activity is
        // finishing, because a closing screen cannot host a new dialog.
        if (((Activity) holder.getContext()).isFinishing()) {
            return;
        }
        ConfirmDialogBuilder builder = new ConfirmDialogBuilder(holder.getContext());
        builder.setMessageText("当前为3G/4G网络，要继续吗？")
                .setOkButton(R.string.dialog_confirm_button, new CacheClearConfirmListener(this))
                .setCancelButton(R.string.dialog_cancel_button, new CacheClearListener(this));
        builder.show();
    }
}
