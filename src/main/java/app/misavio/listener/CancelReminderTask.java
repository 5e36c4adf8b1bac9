/*
 * Sends a cancel-reminder request off the main thread and updates the homework list when it
 * finishes. doInBackground fills the status-update URL with the first two parameters, fetches and
 * parses the JSON reply, passes it to the shared API callback handler and returns its status flag,
 * with any exception giving false. onPostExecute then sets the homework's status to 2 or shows a
 * failure toast, and in both cases refreshes the fragment's adapter.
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

/**
 * 取消提醒
 */
@NBSInstrumented
public class CancelReminderTask extends AsyncTask<String, Void, Boolean> {

    public final HomeworkFragment fragment;
    public final HomeworkInfo homework;

    public CancelReminderTask(HomeworkFragment fragment, HomeworkInfo homework) {
        this.fragment = fragment;
        this.homework = homework;
    }

    @Override
    public Boolean doInBackground(String... params) {
        // params[0] and params[1] are read before the try, so fewer than two parameters throw
        // instead of returning false.
        String url = String.format(ApiUrls.updateOneMsgStatusUrl(), params[0], params[1]);
        try {
            JSONObject object = NBSJSONObjectInstrumentation.init(NetworkUtils2.getString(url));
            ApiCallbackHost.handleResponse(object, fragment.getActivity(), HomeworkFragment.getTopicListener(fragment));
            return object.optBoolean("status");
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    @Override
    public void onPostExecute(Boolean aBoolean) {
        super.onPostExecute(aBoolean);
        if (aBoolean) {
            homework.setStatus(2);
        } else {
            ToastUtils2.showMessage(fragment.getActivity(), "取消提醒失败！");
        }
        HomeworkFragment.getAdapter(fragment).notifyDataSetChanged();
    }
}
