/*
 * Receives a JSON result with a flag saying whether it came from cache. It posts a
 * DeferredOpenTask carrying both, plus this listener, to the fragment's handler.
 */
package app.misavio.listener;

import org.json.JSONObject;

import app.common.config.ApiCallbackHost;

public class JsonResponseListener implements ApiCallbackHost.AdapterListener {
    public final HomeworkFragment loader;

    public JsonResponseListener(HomeworkFragment loader) {
        this.loader = loader;
    }

    @Override
    public void onResult(JSONObject result, boolean isCache) {
        // Because the task is posted, the result is handled later, after onResult has returned.
        HomeworkFragment.getHandler(this.loader).post(new DeferredOpenTask(this, result, isCache));
    }
}
