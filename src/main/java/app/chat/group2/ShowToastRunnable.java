/*
 * Hides the activity's loading view and toasts the message, if there is one.
 */
package app.chat.group2;

import android.text.TextUtils;
import android.view.View;

import app.common.util.ImageLoader;
import app.common.util.ToastUtils2;

public class ShowToastRunnable implements Runnable {

    public final AttachmentCallbackHandler host;
    public final String message;

    public ShowToastRunnable(AttachmentCallbackHandler host, String message) {
        this.host = host;
        this.message = message;
    }

    @Override
    public void run() {
        // Nothing runs once ImageLoader reports the activity destroyed, so the views of a finished
        // activity are left alone. A null or empty message only hides the loading view.
        if (!ImageLoader.isDestroyed(this.host.activity)) {
            this.host.activity.loadingView.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(this.message)) {
                ToastUtils2.showToast(this.host.activity, this.message);
            }
        }
    }
}
