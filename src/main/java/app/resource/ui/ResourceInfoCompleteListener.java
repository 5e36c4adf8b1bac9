/*
 * On the loader's background thread it turns a reply with result 1 into a Resource that holds only
 * cataid and key. It deletes that resource for the current account's uid, then posts a
 * ResourceDeleteTask carrying this listener, the Result and the Context, so the callback and
 * source fields travel with the task.
 */
package app.resource.ui;

import android.content.Context;

import app.common.util.StringUtils3;
import app.resource.cache.db.LocalResourceStore;
import app.resource.cache.db.ResourceDatabase;

import com.elnoren.study.account.AccountManager;
import com.fanzhou.loader.DataLoadThread;
import com.fanzhou.loader.Result;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Parses the resource reply in the background, deletes the resource locally, then posts the result
 * to the main handler.
 */
@NBSInstrumented
public final class ResourceInfoCompleteListener implements DataLoadThread.OnCompleteListener {
    public final ResourceCollectHelper.ActionCallback callback;
    public final String source;

    public ResourceInfoCompleteListener(ResourceCollectHelper.ActionCallback callback, String source) {
        this.callback = callback;
        this.source = source;
    }

    @Override
    public void onCompleteInBackground(Context context, boolean success, int statusCode, Result result) {
        // When the load failed, parsing is skipped and the Result's status, as it arrived, decides
        // whether anything is deleted.
        if (success) {
            try {
                JSONObject root = NBSJSONObjectInstrumentation.init(result.getRawData());
                if (root.optInt("result") == 1) {
                    JSONArray array = root.optJSONArray("data");
                    // Only the first element of data is used; a missing or empty array still
                    // records msg but does not set status 1.
                    if (array != null && array.length() > 0) {
                        JSONObject data = array.optJSONObject(0);
                        com.elnoren.mobile.resource.Resource rsc = new com.elnoren.mobile.resource.Resource();
                        rsc.setCataid(data.optString("cataid"));
                        rsc.setKey(data.optString("key"));
                        result.setData(rsc);
                        result.setStatus(1);
                    }
                    result.setMessage(root.optString("msg"));
                } else {
                    // A result other than 1 forces status 0 and keeps errorMsg as the message.
                    result.setMessage(root.optString("errorMsg"));
                    result.setStatus(0);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // This check runs even when success was false, so a Result that already carries status 1
        // and a Resource is still deleted.
        if (result.getStatus() == 1) {
            com.elnoren.mobile.resource.Resource rsc = (com.elnoren.mobile.resource.Resource) result.getData();
            // Cataid 100000002 is deleted from LocalResourceStore; any other cataid is deleted
            // from ResourceDatabase and also removed from ResourceCollectHelper's cached courses.
            if (StringUtils3.equals(rsc.getCataid(), "100000002")) {
                String uid = AccountManager.getInstance().getCurrentAccount().getUid();
                LocalResourceStore.getInstance(context).deleteResource(uid, rsc.getCataid(), rsc.getKey());
            } else {
                String uid = AccountManager.getInstance().getCurrentAccount().getUid();
                ResourceDatabase.getInstance(context).deleteResource(uid, rsc.getCataid(), rsc.getKey());
                ResourceCollectHelper.removeCachedCourse(rsc.getCataid(), rsc.getKey());
            }
        }
        // Posted in every case, so the main thread hears about failures as well as deletions.
        ResourceCollectHelper.getMainHandler().post(new ResourceDeleteTask(this, result, context));
    }
}
