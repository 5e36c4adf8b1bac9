/*
 * Fetches a group's cloud resource list over the network and turns the outcome into one runnable
 * posted to the handler from GroupManager.getMainHandler(). The callback therefore runs on that
 * handler's thread, not on the thread running this task. A non-empty list becomes onResult(true)
 * and an empty list becomes onResult(false). Every failure becomes onError with an empty message:
 * an empty response, a result other than 1, a null list or a thrown exception.
 */
package app.group.listener;

import com.elnoren.mobile.group.branch.GroupManager;
import com.elnoren.mobile.group.branch.ResourceTopicListFragment;
import com.google.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import ui.popup.GsonHelper;
import app.core.mobile.ApiUrls;
import app.common.util.NetworkUtils2;
import app.common.util.StringUtils3;

import org.json.JSONObject;

@NBSInstrumented
public class ResourceFetchTask implements Runnable {
    public final GroupManager manager;
    public final String groupId;
    public final GroupManager.OperationCallback callback;

    public ResourceFetchTask(GroupManager groupManager, String groupId, GroupManager.OperationCallback callback) {
        this.manager = groupManager;
        this.groupId = groupId;
        this.callback = callback;
    }

    @Override
    public void run() {
        // The body is returned directly, so this call blocks the running thread until the request
        // ends.
        String jsonStr = NetworkUtils2.get(ApiUrls.cloudRecsV2Url(1, groupId, -1L, 0));
        if (StringUtils3.isEmpty(jsonStr)) {
            GroupManager.getMainHandler().post(new ErrorNotifyRunnable(this));
            return;
        }
        try {
            JSONObject jsonObject = NBSJSONObjectInstrumentation.init(jsonStr);
            // Any result other than 1 is reported as an error.
            if (jsonObject.optInt("result") == 1) {
                String data = jsonObject.optString("data");
                Gson gson = GsonHelper.getGson();
                ResourceTopicListFragment.TabResource resource = !(gson instanceof Gson)
                        ? gson.fromJson(data, ResourceTopicListFragment.TabResource.class)
                        : NBSGsonInstrumentation.fromJson(gson, data, ResourceTopicListFragment.TabResource.class);
                // For example, a list of three entries posts TabResourceRunnable, which reports
                // onResult(true), and a list of zero entries leads to onResult(false).
                if (resource.getList() != null) {
                    GroupManager.getMainHandler().post(new TabResourceRunnable(this, resource));
                } else {
                    GroupManager.getMainHandler().post(new NullResultRunnable(this));
                }
            } else {
                GroupManager.getMainHandler().post(new ErrorNotifyRunnable(this));
            }
        } catch (Exception e) {
            e.printStackTrace();
            GroupManager.getMainHandler().post(new ErrorNotifyRunnable2(this));
        }
    }
}
