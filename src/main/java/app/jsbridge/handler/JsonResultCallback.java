/*
 * An adapter listener that does no work itself. It wraps each JSON result and success flag in a
 * ResultPostTask and posts it to the course knowledge handler's UI handler.
 */
package app.jsbridge.handler;

import app.common.config.ApiCallbackHost;

import org.json.JSONObject;

public class JsonResultCallback implements ApiCallbackHost.AdapterListener {
    public final CourseKnowledgeHandler owner;

    public JsonResultCallback(CourseKnowledgeHandler courseKnowledgeHandler) {
        this.owner = courseKnowledgeHandler;
    }

    @Override
    public void onResult(JSONObject result, boolean success) {
        CourseKnowledgeHandler.getUiHandler(this.owner).post(new ResultPostTask(this, result, success));
    }
}
