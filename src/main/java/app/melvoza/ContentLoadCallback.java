/*
 * Receives loaded page content and defers it: onResult posts a ShowPageRunnable to the fragment's
 * handler instead of acting inside the callback.
 */
package app.melvoza;

import app.common.config.ApiCallbackHost;

import org.json.JSONObject;

public class ContentLoadCallback implements ApiCallbackHost.AdapterListener {
    public final KnowledgePagerFragment host;

    public ContentLoadCallback(KnowledgePagerFragment host) {
        this.host = host;
    }

    @Override
    public void onResult(JSONObject json, boolean isRefresh) {
        // The work runs only when the handler processes the post, after this callback has
        // returned.
        KnowledgePagerFragment.getHandler(host).post(new ShowPageRunnable(this, json, isRefresh));
    }
}
