/*
 * Background task that posts a list of resource keys to the server and returns their flower counts
 * as a FlowerDataList. Keys come either from the current account's saved resources in catalog
 * cataId, when useAccount is set, or from the resources given to setResources, filtered to one
 * catalog id. The keys are joined with commas and sent as the ids form field, and the JSON reply
 * is parsed into SubFlowerData items when its result code is 1. The outcome goes once to the
 * callback set by setTaskCallback.
 */
package app.flower.detail;

import android.content.Context;

import app.api.urls.ApiUrls;
import app.common.util.NetworkUtils2;
import app.common.util.StringUtils3;
import app.resource.cache.db.ResourceDatabase;
import app.resource.ui.ResourceParser;

import com.elnoren.mobile.resource.FlowerDataList;
import com.elnoren.mobile.resource.Resource;
import com.elnoren.mobile.resource.flower.SubFlowerData;
import com.elnoren.study.account.AccountManager;
import com.fanzhou.task.MyAsyncTask;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import app.common.task.TaskCallback;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

/**
 * 获取资源花数据的任务
 */

@NBSInstrumented
public class ResourceFlowerTask extends MyAsyncTask<String, Void, Object> {

    public TaskCallback listener;

    public List<Resource> resources;

    /**
     * False by default, so keys come from the list given to setResources unless
     * setUseAccount(true) is called before execution.
     */
    public boolean useAccount = false;

    public Context context;

    public ResourceFlowerTask(Context context) {
        this.context = context;
    }

    /**
     * Keeps, in list order, the keys of resources whose cataid equals the fixed catalog id; others
     * are skipped, so the result may be empty.
     */
    private List<String> collectResourceKeys(List<Resource> resources) {

        List<String> keys = new ArrayList<String>();

        for (int i = 0; i < resources.size(); i++) {
            if (StringUtils3.isEqual(resources.get(i).getCataid(), "100000001")) {
                keys.add(resources.get(i).getKey());
            }
        }

        return keys;
    }

    @Override
    public Object doInBackground(String... params) {

        // cataId is required as the first parameter; without it the task returns null and the
        // callback sees null.
        if (params == null || params.length <= 0) {
            return null;
        }

        String cataId = params[0];

        List<String> keys;

        if (useAccount) {
            keys = ResourceDatabase
                    .getInstance(context).getResourceKeys(
                            AccountManager
                                    .getInstance().getCurrentAccount().getUid(), cataId);
        } else {
            keys = collectResourceKeys(resources);
        }

        // With no keys there is nothing to ask for, so null is returned and no request is made.
        if (keys == null || keys.isEmpty()) {
            return null;
        }

        String keysStr = joinKeys(keys);

        String url = ApiUrls.recDatasCntsUrl(cataId);

        FlowerDataList flowerData = new FlowerDataList();

        // Any exception while posting or parsing gives result 0 with a fixed error text; an empty
        // reply skips parsing and returns the object with no result set.
        try {
            String result = NetworkUtils2.postForm(url, buildIdParams(keysStr));
            ArrayList<SubFlowerData> data = new ArrayList<SubFlowerData>();
            if (!StringUtils3.isEmpty(result)) {
                JSONObject jsonObject = NBSJSONObjectInstrumentation.init(result);
                int res = jsonObject.optInt("result");
                flowerData.setResult(res);

                if (res == 1) {
                    // ResourceParser receives the requested keys along with the data text and
                    // fills the list.
                    ResourceParser.parseFlowerData(keys, jsonObject.optString("data"), data);
                    flowerData.setData(data);
                } else {
                    flowerData.setErrorMsg(jsonObject.optString("errorMsg"));
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
            flowerData.setResult(0);
            flowerData.setErrorMsg("获取数据出错");
        }

        // Empties the key list once the reply is parsed; it is not part of the returned result.
        if (keys != null && !keys.isEmpty()) {
            keys.clear();
        }

        return flowerData;
    }

    /**
     * Joins keys with commas and no trailing comma: keys a, b and c give "a,b,c", and a single key
     * gives just that key.
     */
    private String joinKeys(List<String> keys) {
        if (keys == null || keys.isEmpty()) {
            return null;
        }

        String keysStr = "";

        for (int i = 0; i < keys.size(); i++) {
            if (i == keys.size() - 1) {
                keysStr += keys.get(i);
            } else {
                keysStr += keys.get(i) + ",";
            }
        }

        return keysStr;
    }

    public void setUseAccount(boolean useAccount) {
        this.useAccount = useAccount;
    }

    /**
     * Sends the joined keys as a single ids form field.
     */
    private List<NameValuePair> buildIdParams(String id) {
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("ids", id));
        return params;
    }

    @Override
    public void onPostExecute(Object result) {
        super.onPostExecute(result);
        if (listener != null) {
            listener.onPostExecute(result);
        }
        // Cleared after its single call so the task no longer holds the callback.
        this.listener = null;
    }

    @Override
    public void setTaskCallback(TaskCallback listener) {
        this.listener = listener;
    }

    public void setResources(List<Resource> resources) {
        this.resources = resources;
    }


}
