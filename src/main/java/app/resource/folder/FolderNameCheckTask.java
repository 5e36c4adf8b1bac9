/*
 * Fetches a JSON response from a formatted URL in the background and returns its boolean "succ"
 * field. The first execute argument fills the URL template. A null response, a parse error or any
 * exception all give false, and onPostExecute only calls the superclass.
 */
package app.resource.folder;

import android.os.AsyncTask;

import org.json.JSONObject;

import app.common.config.ApiUrls;
import app.common.util.NetworkUtils2;
import com.elnoren.mobile.resource.ui.FolderShelfFragment;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

@NBSInstrumented
public class FolderNameCheckTask extends AsyncTask<String, Void, Boolean> {
    public final FolderShelfFragment fragment;

    public FolderNameCheckTask(FolderShelfFragment frag) {
        fragment = frag;
    }

    @Override
    public Boolean doInBackground(String... params) {
        String url = String.format(ApiUrls.archiveStudentUrl(), params[0]);
        String response = null;
        try {
            response = NetworkUtils2.fetchString(url);
            if (response != null) {
                JSONObject obj = NBSJSONObjectInstrumentation.init(response);
                // optBoolean gives false when "succ" is absent or not a boolean, so a missing
                // field also counts as failure.
                return obj.optBoolean("succ");
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return false;
    }

    @Override
    public void onPostExecute(Boolean extra) {
        super.onPostExecute(extra);
    }
}
