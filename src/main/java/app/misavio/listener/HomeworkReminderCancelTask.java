/*
 * AsyncTask that cancels a homework reminder on the server and updates the fragment's list.
 * doInBackground fills the status-update URL format with the first two string arguments, sends a
 * GET, lets ApiCallbackHost process the response, and returns its status flag. onPostExecute, on
 * the main thread, sets the homework's status to 2 on success or shows a failure toast, then
 * refreshes the adapter in both cases.
 */
package app.misavio.listener;

import android.os.AsyncTask;

import com.elnoren.mobile.misavio.HomeworkInfo;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import org.json.JSONObject;

import app.common.config.ApiCallbackHost;
import app.common.config.ApiUrls;
import app.common.util.NetworkUtils2;
import app.common.util.ToastUtils2;

@NBSInstrumented
public class HomeworkReminderCancelTask extends AsyncTask<String, Void, Boolean> {
    public final HomeworkListFragment host;
    public final HomeworkInfo homework;
    public HomeworkReminderCancelTask(HomeworkListFragment host, HomeworkInfo homework) {this.host = host; this.homework = homework;}

    @Override
    public Boolean doInBackground(String... strings) {
        // This line is outside the try, so execute must receive at least two strings, or the task
        // fails with ArrayIndexOutOfBoundsException.
        String url = String.format(ApiUrls.updateOneMsgStatusUrl(), strings[0], strings[1]);
        try {
            JSONObject response = NBSJSONObjectInstrumentation.init(NetworkUtils2.get(url));
            ApiCallbackHost.handleResponse(response, host.getActivity(), HomeworkListFragment.getTopicListener(host));
            // optBoolean gives false when "status" is missing or not a boolean, so such a response
            // counts as a failure.
            return response.optBoolean("status");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return false;
    }

    @Override
    public void onPostExecute(Boolean status) {
        super.onPostExecute(status);
        // Only the local object is changed; the list is redrawn from it without being reloaded
        // from the server.
        if (status) {homework.setStatus(2);}
        else {ToastUtils2.showToast(host.getActivity(), "取消提醒失败！");}
        HomeworkListFragment.getAdapter(host).notifyDataSetChanged();
    }
}
