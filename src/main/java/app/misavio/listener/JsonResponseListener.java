package app.misavio.listener;

import org.json.JSONObject;

import app.common.config.ApiCallbackHost;

/**
 * Hands a JSON response, cached or not, to the fragment's handler.
 */
public class JsonResponseListener implements ApiCallbackHost.AdapterListener {
    public final ExamListFragment loader;

    public JsonResponseListener(ExamListFragment loader) {
        this.loader = loader;
    }

    @Override
    public void onResult(JSONObject result, boolean isCache) {
        // Posting defers the work to the handler's thread instead of running it in this callback.
        ExamListFragment.getHandler(this.loader).post(new DeferredOpenTask(this, result, isCache));
    }
}
