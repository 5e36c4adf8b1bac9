/*
 * API callback that passes each result and flag to a JsonOpenRunnable, posted on the
 * CommentValidateFragment's handler. The result is therefore handled on that handler's thread, not
 * the caller's.
 */
package app.group.listener2;

import app.common.config.ApiCallbackHost;

import org.json.JSONObject;

public class TopicDataCallback implements ApiCallbackHost.AdapterListener {
    public final CommentValidateFragment fragment;

    public TopicDataCallback(CommentValidateFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(JSONObject data, boolean flag) {
        CommentValidateFragment.getHandler(this.fragment).post(new JsonOpenRunnable(this, data, flag));
    }
}
