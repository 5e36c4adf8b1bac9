/*
 * Deletes a homework on a background thread and then updates the fragment's list. doInBackground
 * fills the delete URL with the first two parameters, fetches and parses the JSON reply, passes it
 * to the shared API callback handler and returns its status flag, with any exception giving false.
 * onPostExecute removes the homework from the fragment's list on true or shows a failure toast,
 * and in both cases notifies the adapter.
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
public class DeleteHomeworkTask extends AsyncTask<String, Void, Boolean> {

    public final HomeworkFragment fragment;
    public final HomeworkInfo homework;

    public DeleteHomeworkTask(HomeworkFragment fragment, HomeworkInfo info) {
        this.fragment = fragment;
        this.homework = info;
    }

    @Override
    public Boolean doInBackground(String... params) {
        // Both parameters are read outside the try, so a call with fewer than two throws rather
        // than returning false.
        String url = String.format(ApiUrls.deleteHomeworkUrl(), params[0], params[1]);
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
            HomeworkFragment.getHomeworkList(fragment).remove(homework);
        } else {
            ToastUtils2.showMessage(fragment.getActivity(), "删除失败！");
        }
        HomeworkFragment.getAdapter(fragment).notifyDataSetChanged();
    }


}
