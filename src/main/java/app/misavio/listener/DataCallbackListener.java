/*
 * Rather than handling an API result where it arrives, posts it with its cache flag to
 * StudentSelectFragment's handler as an OpenJsonRunnable, so the work runs on that handler's
 * thread.
 */
package app.misavio.listener;

import org.json.JSONObject;

import app.common.config.ApiCallbackHost;

public class DataCallbackListener implements ApiCallbackHost.AdapterListener {
    public final StudentSelectFragment owner;

    public DataCallbackListener(StudentSelectFragment fragment) {
        owner = fragment;
    }

    @Override
    public void onResult(final JSONObject json,final boolean cache) {
        StudentSelectFragment.getHandler(owner).post(new OpenJsonRunnable(this,json,cache));
    }
}
