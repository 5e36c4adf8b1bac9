/*
 * Receives a JSON result, which may come from the cache, and passes it together with its cache
 * flag to DelayedJsonShowTask. The task is posted to the fragment's Handler, so it runs later on
 * that Handler's thread rather than inside the callback.
 */
package app.misavio.listener;

import org.json.JSONObject;

import app.common.config.ApiCallbackHost;

public class JsonResultListener2 implements ApiCallbackHost.AdapterListener {
    public final HomeworkListFragment owner;

    public JsonResultListener2(HomeworkListFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onResult(final JSONObject json, final boolean fromCache) {

        HomeworkListFragment.getHandler(owner).post(new DelayedJsonShowTask(this, json, fromCache));
    }
}
