/*
 * Off the main thread, requests a URL built from a format string and the first parameter, and
 * returns the "succ" flag of the JSON reply. A null reply, a network error or a parse error all
 * yield false. onPostExecute only calls through to the superclass.
 */
package app.resource.folder;

import android.os.AsyncTask;

import com.elnoren.mobile.resource.ui.MyAndFriendsSubDataFragment;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import app.common.config.ApiUrls;
import app.common.util.NetworkUtils2;

public class SubscribeCheckTask extends AsyncTask<String, Void, Boolean> {
    public final MyAndFriendsSubDataFragment fragment;

    public SubscribeCheckTask(MyAndFriendsSubDataFragment fragment) {this.fragment = fragment;}


    @Override
    public Boolean doInBackground(String... params) {
        String reqeustFmt = ApiUrls.archiveStudentUrl();
        // params[0] fills the format, so execute must be passed at least one string.
        String url = String.format(reqeustFmt, params[0]);
        try {
            String result = NetworkUtils2.get(url);
            if (result != null) {
                return NBSJSONObjectInstrumentation.init(result).optBoolean("succ");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public void onPostExecute(Boolean aBoolean) {
        super.onPostExecute(aBoolean);
    }
}
