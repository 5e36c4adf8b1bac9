/*
 * Reports the outcome of RemoveResHandler's cancel-collect dialog back to the page. onStart shows
 * the helper's message. onResult hides loading and replies with the key, the cataid, and a status
 * of 1 for success or 0 otherwise.
 */
package app.jsbridge.handler;

import app.resource.ui.ResourceCollectHelper;

import com.fanzhou.loader.Result;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import org.json.JSONObject;

@NBSInstrumented
public class RemoveResCallback implements ResourceCollectHelper.ActionCallback {
    public final RemoveResHandler removeHandler;

    public RemoveResCallback(RemoveResHandler removeHandler) {
        this.removeHandler = removeHandler;
    }

    @Override
    public void onStart(String cataid, String msg) {
        removeHandler.webClient.showMessage(msg);
    }

    @Override
    public void onResult(String angleString, Result result) {
        BaseHandler baseHandler = removeHandler;
        // A null web client or a missing or finishing activity, as after destory, drops the result
        // without replying.
        if (baseHandler.webClient != null &&
                baseHandler.getActivity() != null
                && !baseHandler.getActivity().isFinishing()) {
            baseHandler.webClient.hideLoading();
            try {
                // angleString is parsed so that its key and cataid can be echoed back; missing
                // fields become empty strings.
                JSONObject angleObject = NBSJSONObjectInstrumentation.init(angleString);
                String cataid = angleObject.optString("cataid");
                String key = angleObject.optString("key");
                JSONObject reply = new JSONObject();
                reply.put("key", key);
                reply.put("cataid", cataid);
                // Any result status other than 1, such as 0 or 2, is reported to the page as 0.
                if (result.getStatus() == 1) {
                    reply.put("status", 1);
                } else {
                    reply.put("status", 0);
                }
                removeHandler.replyToPage(reply.toString());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
