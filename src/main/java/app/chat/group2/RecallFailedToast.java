/*
 * Shows the recall-failed toast, using the context of the fragment held by the given
 * RecallCallback.
 */
package app.chat.group2;

import app.common.util.ToastUtils2;

public class RecallFailedToast implements Runnable {
    public final RecallCallback callback;

    public RecallFailedToast(RecallCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        ToastUtils2.showToast(callback.owner.getContext(), "撤回失败");
    }
}
