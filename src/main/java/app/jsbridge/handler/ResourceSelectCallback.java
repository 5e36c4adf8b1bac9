/*
 * Listener for resource selection changes. It serializes the current selection with Gson and sends
 * it to the page as CLIENT_SELECT_RES, with the list stored as a JSON string under selectInfo.
 */
package app.jsbridge.handler;

import com.elnoren.mobile.resource.Resource;
import com.google.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import app.resource.ui.ResourceSelectionCache;
import ui.popup.GsonHelper;

@NBSInstrumented
public class ResourceSelectCallback implements ResourceSelectionCache.ResourceChangeListener {

    public final SelectResourceHandler selectResourceHandler;

    public ResourceSelectCallback(SelectResourceHandler selectResourceHandler) {
        this.selectResourceHandler = selectResourceHandler;
    }

    @Override
    public void onResourcesChanged(List<Resource> resources) {
        // A null or empty selection sends nothing, so the page gets no event when the last item is
        // deselected.
        if (resources == null || resources.isEmpty()) return;

        List<Resource> selectedResources = new ArrayList<>();
        selectedResources.addAll(resources);
        try {
            Gson gson = GsonHelper.getGson();
            String selectInfo = !(gson instanceof Gson) ? gson.toJson(selectedResources) : NBSGsonInstrumentation.toJson(gson, selectedResources);
            JSONObject jsonObject = new JSONObject();
            // selectInfo holds the array as a string, so the page must parse that value a second
            // time.
            jsonObject.put("selectInfo", selectInfo);
            selectResourceHandler.triggerJs("CLIENT_SELECT_RES",
                    NBSJSONObjectInstrumentation.toString(jsonObject));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
