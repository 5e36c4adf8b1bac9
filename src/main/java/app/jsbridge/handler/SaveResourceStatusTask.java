/*
 * AsyncTask that records a pin state for a recent resource and replies to the page. In the
 * background it reads key, cataid and topsign from the JSON, looks up the current account's log
 * entry, and uploads the sign through RecentSyncService. It then sets the sign through
 * RecentManager and returns the JSON with status 1 or 0. onPostExecute sends that text back on the
 * UI thread.
 */
package app.jsbridge.handler;

import android.app.Application;
import android.os.AsyncTask;

import app.common.util.StringUtils3;
import app.recent.sync.RecentManager;
import app.recent.sync.RecentSyncService;
import app.resource.cache.db.RecentLogDao;
import com.elnoren.mobile.resource.ui.ResourceLog;
import com.elnoren.study.account.AccountManager;

import org.json.JSONException;
import org.json.JSONObject;

public class SaveResourceStatusTask extends AsyncTask<Application, Void, String> {
    public final TopRecentRecordHandler owner;
    public final String json;

    public SaveResourceStatusTask(TopRecentRecordHandler owner, String json) {
        this.owner = owner;
        this.json = json;
    }

    @Override
    public String doInBackground(Application... params) {
        try {
            // The caller must pass an Application as the first argument to execute.
            Application application = params[0];
            JSONObject jsonObject = new JSONObject(json);
            String key = jsonObject.optString("key");
            String cataId = jsonObject.optString("cataid");
            int topStatus = jsonObject.optInt("topsign");
            //置顶状态同步到服务器
            ResourceLog dbLog = RecentLogDao.getInstance(owner.activity).getLog(AccountManager.getInstance().getCurrentAccount().getUid(), cataId, key);
            RecentSyncService.getInstance().uploadTopSign(cataId, key, topStatus, dbLog);
            boolean success = RecentManager.getInstance().setTopSignAndUpload(application, cataId, key, topStatus);
            // The status reflects only the result of setTopSignAndUpload, not the earlier
            // uploadTopSign call.
            jsonObject.put("status", success ? 1 : 0);
            return jsonObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
            // A null result means the JSON could not be parsed; onPostExecute then sends nothing.
            return null;
        }
    }

    @Override
    public void onPostExecute(String msg) {
        if (!StringUtils3.isEmpty(msg)) {
            owner.replyToPage(msg);
        }
    }
}
