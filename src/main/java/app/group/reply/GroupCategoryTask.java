/*
 * Fetches a list of group categories over HTTP off the main thread and reports the outcome to a
 * TaskCallback. doInBackground sends a GET to the URL given as the first parameter. It wraps the
 * outcome in a TData: result 0 on failure, otherwise the server's result code with the parsed
 * categories. onPreExecute and onPostExecute forward to the listener, so it must be set before
 * execute to see the first callback. The listener is cleared after the post-execute callback, so
 * the result reaches it once.
 */
package app.group.reply;

import android.content.Context;

import com.elnoren.mobile.R;
import com.elnoren.mobile.group.GroupCategory;
import com.fanzhou.task.MyAsyncTask;
import com.fanzhou.to.TData;
import com.fanzhou.to.TList;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import app.common.util.NetworkUtils2;
import app.common.util.StringUtils3;

import app.common.task.TaskCallback;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@NBSInstrumented
public class GroupCategoryTask extends MyAsyncTask<String, Void, TData<TList<GroupCategory>>> {
    public TaskCallback listener;
    public Context context;

    public GroupCategoryTask(Context context) {
        this.context = context;
    }

    @Override
    public void onPreExecute() {
        if (listener != null) {
            listener.onPreExecute();
        }
    }

    @Override
    public TData<TList<GroupCategory>> doInBackground(String... params) {
        // Only params[0] is read; calling execute with no arguments throws
        // ArrayIndexOutOfBoundsException here.
        String url = params[0];
        String response = NetworkUtils2.httpGet(url);
        TData<TList<GroupCategory>> result = new TData<>();
        try {
            // An empty response is split by network state: with no connectivity the message comes
            // from the validate_error_tip string resource, otherwise a fixed text is used; result
            // is 0 both ways.
            if (StringUtils3.isEmpty(response)) {
                if (!NetworkUtils2.isNetworkAvailable(context)) {
                    result.setResult(0);
                    result.setErrorMsg(context.getString(R.string.validate_error_tip));
                } else {
                    result.setResult(0);
                    result.setErrorMsg("网络出错了，请稍后重试吧");
                }
            } else {
                JSONObject responseJson = NBSJSONObjectInstrumentation.init(response);
                int resultCode = responseJson.optInt("result");
                result.setResult(resultCode);
                // A server result of 0 carries its errorMsg; any other code, for example 1, counts
                // as success and the data array is parsed.
                if (resultCode == 0) {
                    result.setErrorMsg(responseJson.optString("errorMsg"));
                } else {
                    result.setData(parseCategories(responseJson));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            result.setResult(0);
        }
        return result;
    }

    private TList<GroupCategory> parseCategories(JSONObject responseJson) {
        TList<GroupCategory> result = new TList<>();
        List<GroupCategory> list = new ArrayList<>();
        // A missing "data" array yields null here and leaves the list empty.
        JSONArray dataArray = responseJson.optJSONArray("data");
        for (int i = 0; dataArray != null && i < dataArray.length(); i++) {
            // A non-object element gives null and is skipped.
            JSONObject json = dataArray.optJSONObject(i);
            if (json == null) {
                continue;
            }
            GroupCategory category = new GroupCategory();
            category.setCount(json.optInt("count"));
            category.setCreateTime(json.optString("createTime"));
            category.setId(json.optInt("id"));
            category.setLogo(json.optString("logo"));
            category.setName(json.optString("name"));
            category.setPid(json.optInt("pid"));
            category.setXpath(json.optString("xpath"));
            list.add(category);
        }
        result.setList(list);
        return result;
    }

    @Override
    public void onPostExecute(TData<TList<GroupCategory>> loadResult) {
        super.onPostExecute(loadResult);
        if (listener != null) {
            listener.onPostExecute(loadResult);
        }
        listener = null;
    }

    @Override
    public void setListener(final TaskCallback listener) {
        this.listener = listener;
    }
}
