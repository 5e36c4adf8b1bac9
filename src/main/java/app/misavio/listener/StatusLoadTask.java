/*
 * Polls one homework's status after a short delay and writes it into the fragment's list.
 * doInBackground waits, builds the task detail URL from the first argument and the fragment's
 * paging values, fetches the JSON, and returns status from the first data entry. onPostExecute
 * finds the homework whose id matches, sets its status and refreshes the adapter.
 */
package app.misavio.listener;

import android.os.AsyncTask;

import com.elnoren.mobile.misavio.HomeworkInfo;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import app.common.config.ApiCallbackHost;
import app.common.config.ApiUrls;
import app.common.util.NetworkUtils2;

@NBSInstrumented
public class StatusLoadTask extends AsyncTask<String, Void, Integer> {
    public final HomeworkFragment fragment;
    public final String id;

    public StatusLoadTask(HomeworkFragment fragment, String id) {
        this.fragment = fragment;
        this.id = id;
    }

    @Override
    public Integer doInBackground(String... strings) {
        try {
            // Fixed two-second wait before the query. An interrupt only cuts the wait short, and
            // the query still runs.
            Thread.sleep(2000L);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        // The page size is fixed at 20, and the next value is page count times 20. For example, a
        // page count of 3 gives 60.
        String queryUrl = String.format(ApiUrls.taskMsgDetailUrl(), strings[0],
                HomeworkFragment.getPuid(fragment), HomeworkFragment.examType, 20, HomeworkFragment.getPageCount(fragment) * 20,HomeworkFragment.getCurrentPage(fragment));
        JSONObject jsonObject;
        try {
            jsonObject = NBSJSONObjectInstrumentation.init(NetworkUtils2.get(queryUrl));
            ApiCallbackHost.handleResponse(jsonObject, fragment.getActivity(),HomeworkFragment.getTopicListener(fragment));
            JSONArray array = jsonObject.optJSONArray("data");
            // Only the first data entry is read. A missing array or entry throws inside the try,
            // so the task returns null.
            JSONObject obj = array.optJSONObject(0);
            return obj.optInt("status");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public void onPostExecute(Integer status) {
        super.onPostExecute(status);
        // Null means the fetch or parse failed, and then the list and adapter are left untouched.
        if (status != null) {
            for (HomeworkInfo info : HomeworkFragment.getHomeworkList(fragment)) {
                // Ids are compared as strings, so the constructor id must equal the decimal form
                // of getId(). Only the first match is updated.
                if (("" + info.getId()).equals(id)) {
                    info.setStatus(status);
                    break;
                }
            }
            // The adapter is notified even when no homework matched the id.
            HomeworkFragment.getAdapter(fragment).notifyDataSetChanged();
        }
    }
}
