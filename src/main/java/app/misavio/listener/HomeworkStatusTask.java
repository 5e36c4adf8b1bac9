/*
 * Background task that refreshes one homework's status. doInBackground waits two seconds, requests
 * the task details URL built from the homework ID and the fragment's user and paging values, and
 * lets ApiCallbackHost handle the response. It returns the status of the first data entry.
 * onPostExecute then runs on the UI thread, writes that status into the matching homework and
 * redraws the list.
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
public class HomeworkStatusTask extends AsyncTask<String, Void, Integer> {
    public final HomeworkListFragment fragment;
    public final String homeworkId;

    public HomeworkStatusTask(HomeworkListFragment fragment,String homeworkId){
        this.fragment = fragment;
        this.homeworkId = homeworkId;
    }

    @Override
    public Integer doInBackground(String... params) {
        try {
            // Any failure, including an interrupted sleep, a network error or a missing data
            // array, lands in the catch and yields null.
            Thread.sleep(2000);
            String jsonString = NetworkUtils2.getContent(
                String.format(ApiUrls.taskMsgDetailUrl(),params[0],HomeworkListFragment.getUserPuid(fragment), HomeworkListFragment.workType,20,20 * HomeworkListFragment.getLoadedPages(fragment),HomeworkListFragment.getCurrentPage(fragment)));
            JSONObject jsonObject = NBSJSONObjectInstrumentation.init(jsonString);
            ApiCallbackHost.handleResponse(jsonObject,fragment.getActivity(),HomeworkListFragment.getTopicListener(fragment));
            JSONArray array = jsonObject.optJSONArray("data");
            JSONObject item = array.optJSONObject(0);
            // optInt yields 0 when the entry has no status field.
            return item.optInt("status");
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public void onPostExecute(Integer status) {
        super.onPostExecute(status);
        // A null result leaves the list and the adapter untouched.
        if (status != null) {
            for (HomeworkInfo item : HomeworkListFragment.getHomeworks(fragment)) {
                // IDs are compared as strings, so ID 42 matches homeworkId "42"; only the first
                // match is updated.
                if (("" + item.getId()).equals(homeworkId)) {
                    item.setStatus(status);
                    break;
                }
            }
            HomeworkListFragment.getAdapter(fragment).notifyDataSetChanged();
        }
    }

}
