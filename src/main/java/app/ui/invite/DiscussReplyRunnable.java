/*
 * Runs on the reply view's UI handler and hands the stored result and newVerify flag to
 * VerifyCodeLauncher for the view's activity.
 */
package app.ui.invite;

import app.common.util.ImageLoader;
import app.config.VerifyCodeLauncher;

import com.elnoren.misavio.aphone.view.DiscussReplyView;

import org.json.JSONObject;

public class DiscussReplyRunnable implements Runnable {
    public final DiscussReplyCallback callback;
    public final JSONObject res;
    public final boolean newVerify;

    public DiscussReplyRunnable(DiscussReplyCallback callback, JSONObject res, boolean newVerify) {
        this.callback = callback;
        this.res = res;
        this.newVerify = newVerify;
    }

    @Override
    public void run() {
        // Returns early when ImageLoader reports the activity destroyed, since the posted run can
        // happen after the screen is gone.
        if (ImageLoader.isDestroyed(DiscussReplyView.getActivity(callback.replyView))) return;
        VerifyCodeLauncher.showVerifyCode(DiscussReplyView.getActivity(callback.replyView), res, newVerify);
    }
}
