/*
 * Async task that wraps its ArrayList result as a map with the single key "list", serializes it
 * with Gson and passes the JSON to the owner's replyToPage on the UI thread.
 */
package app.jsbridge.handler;

import com.google.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import app.common.task.BaseAsyncTask;
import ui.popup.GsonHelper;

@NBSInstrumented
public class MapResultTask extends BaseAsyncTask {

    public final GetRecentRecordHandler owner;

    public MapResultTask(GetRecentRecordHandler owner) {
        this.owner = owner;
    }

    @Override
    public void onPostExecute(Object object) {
        ArrayList resultList = (ArrayList) object;
        Map<String, Object> items = new HashMap<>();
        items.put("list", resultList);

        Gson gson = GsonHelper.getGson();
        // For a non-null Gson reference the instanceof test is true, so the instrumented toJson
        // branch is the one taken.
        String json = !(gson instanceof Gson) ? gson.toJson(items) : NBSGsonInstrumentation.toJson(gson, items);
        owner.replyToPage(json);
    }
}
