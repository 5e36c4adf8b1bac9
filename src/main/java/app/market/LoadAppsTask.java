/*
 * Background loader for one market page. doInBackground fetches the URL given as the first
 * parameter. An empty response becomes a failure result whose message depends on network
 * availability; otherwise the JSON is parsed into a TList of Resource. The callback set through
 * setCallback is told before and after execution and is dropped once the result is delivered.
 */
package app.market;

import android.content.Context;

import app.common.task.TaskCallback;
import app.common.util.NetworkUtils2;
import app.common.util.StringUtils3;
import app.resource.ui.ResourceParser;

import com.elnoren.mobile.R;
import com.elnoren.mobile.resource.Resource;
import com.fanzhou.task.MyAsyncTask;
import com.fanzhou.to.TData;
import com.fanzhou.to.TList;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

@NBSInstrumented
public class LoadAppsTask extends MyAsyncTask<String, Void, TData<TList<Resource>>> {
    public Context context;
    public TaskCallback callback;

    public LoadAppsTask(Context context) {
        this.context = context;
    }

    @Override
    public void onPreExecute() {
        if (callback != null) {
            callback.onPreExecute();
        }
    }

    @Override
    public TData<TList<Resource>> doInBackground(String... params) {
        // An empty body means the request failed.
        String body = NetworkUtils2.getContent(params[0]);
        // A result of 0 means failure and 1 means success; AppListLoadCallback branches on this
        // value.
        TData<TList<Resource>> result = new TData();
        if (StringUtils3.isEmpty(body)) {
            // When offline, the message is the validation-error string resource; when the network
            // is up, it is a fixed retry message.
            if (!NetworkUtils2.isNetworkAvailable(context)) {
                result.setResult(0);
                result.setErrorMsg(context.getString(R.string.validate_error_tip));
            } else {
                result.setResult(0);
                result.setErrorMsg("网络出错了，请稍后重试吧");
            }
        } else {
            // A non-empty body always gives result 1, even if parsing fails; the list then holds
            // only the entries added before the error.
            result.setResult(1);
            result.setData(parseApps(body));
        }
        return result;
    }

    /**
     * totalPage (0 when absent) becomes the page count, and the channelList entries are appended;
     * any exception is caught, so a list is still returned.
     */
    private TList<Resource> parseApps(String json) {
        TList<Resource> result = new TList<>();
        List<Resource> list = new ArrayList<>();
        int totalPage = 0;
        try {
            JSONObject jsonObject = NBSJSONObjectInstrumentation.init(json);
            totalPage = jsonObject.optInt("totalPage");
            ResourceParser.addResourcesFromArray(list, jsonObject.optJSONArray("channelList"));

        } catch (Exception e) {
            e.printStackTrace();
        }
        result.setList(list);
        result.setPageCount(totalPage);
        return result;
    }

    @Override
    public void onPostExecute(TData<TList<Resource>> result) {
        super.onPostExecute(result);
        if (callback != null) {
            callback.onPostExecute(result);
        }
        // Cleared after delivery so the task no longer holds the fragment-bound callback.
        callback = null;
    }

    @Override
    public void setCallback(TaskCallback callback) {
        this.callback = callback;
    }
}
