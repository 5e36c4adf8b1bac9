/*
 * Receives an API result for a DiscussReplyView and posts it to that view's UI handler as a
 * DiscussReplyRunnable, which shows the verify code.
 */
package app.ui.invite;

import app.common.config.ApiCallbackHost;

import com.elnoren.misavio.aphone.view.DiscussReplyView;

import org.json.JSONObject;

public class DiscussReplyCallback implements ApiCallbackHost.AdapterListener {
    public final DiscussReplyView replyView;

    public DiscussReplyCallback(DiscussReplyView replyView) {
        this.replyView = replyView;
    }

    @Override
    public void onResult(JSONObject res, boolean newVerify) {
        // The result and newVerify flag travel inside the runnable unchanged.
        DiscussReplyView.getUiHandler(replyView).post(new DiscussReplyRunnable(this, res, newVerify));
    }
}
