/*
 * Receives an API result and posts a JsonResultRunnable holding the JSON and the cache flag to the
 * fragment's handler, so the result is processed there rather than inside onResult.
 */
package app.course.chapter;

import app.common.config.ApiCallbackHost;

import org.json.JSONObject;

public class SearchResultCallback implements ApiCallbackHost.AdapterListener {
    public final KnowledgeListFragment owner;

    public SearchResultCallback(KnowledgeListFragment knowledgeListFragment) {
        owner = knowledgeListFragment;
    }

    @Override
    public void onResult(JSONObject json, boolean isCache) {
        KnowledgeListFragment.getHandler(owner).post(new JsonResultRunnable(this, json, isCache));
    }
}
