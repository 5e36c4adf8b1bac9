/*
 * Fires the dialog's close callback on dismiss, but only after a successful score submit;
 * dismissing without a change notifies nobody.
 */
package app.flower.score;

import android.content.DialogInterface;

/**
 * 分数对话框消失监听器
 * 分数设置后通知回调
 */
public class ScoreDialogDismissListener implements DialogInterface.OnDismissListener {

    public final FlowerDetailDialog dialog;

    public ScoreDialogDismissListener(FlowerDetailDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (this.dialog.scoreSubmitted && this.dialog.callback != null) {
            this.dialog.callback.onClose();
        }
    }
}
