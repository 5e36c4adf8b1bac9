/*
 * Background task that deletes one recent-record entry, identified by cataid and key in the page's
 * JSON, from the local store for the current account's uid. It then marks the same entry changed
 * for server sync. It returns the original JSON with status 1, which onPostExecute sends through
 * replyToPage; after a parse error it returns null and no reply is sent.
 */
package app.jsbridge.handler;

import android.content.Context;
import android.os.AsyncTask;

import com.elnoren.study.account.AccountManager;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import org.json.JSONException;
import org.json.JSONObject;

import app.common.util.StringUtils3;
import app.recent.sync.RecentSyncService;
import app.resource.cache.db.RecentLogDao;

@NBSInstrumented
public class SaveCataTask extends AsyncTask<Context, Void, String> {

    public final String json;
    public final DeleteRecentlyHandler callback;

    public SaveCataTask(DeleteRecentlyHandler callback, String json) {
        this.callback = callback;
        this.json = json;
    }

    @Override
    public String doInBackground(Context... params) {
        // The context is expected as the first parameter, as ExecuteTaskListener supplies it.
        Context context = params[0];
        try {
            JSONObject obj = NBSJSONObjectInstrumentation.init(json);
            // Missing keys become empty strings and are still passed to the delete and the sync
            // notice.
            String cataid = obj.optString("cataid");
            String key = obj.optString("key");

            RecentLogDao.getInstance(context).deleteRecord(
                    AccountManager.getInstance().getCurrentAccount().getUid(),
                    cataid,
                    key);     //删除本地数据.
            //标记服务端数据.
            RecentSyncService.getInstance().notifyChanged(cataid, key);
            obj.put("status", 1);
            return !(obj instanceof JSONObject) ? obj.toString() : NBSJSONObjectInstrumentation.toString(obj);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public void onPostExecute(String result) {
        // A null result from a parse error is blank, so nothing is sent.
        if (!StringUtils3.isBlank(result)) {
            callback.replyToPage(result);
        }
    }

}
