/*
 * Turns a changed selection of resources into JSON and passes it to AttachPicker as the selection
 * info. An empty selection is not passed on.
 */
package app.course.chapter;

import app.attachment.media.ListUtils;
import app.resource.ui.ResourceSelectionCache;

import com.elnoren.mobile.resource.Resource;
import com.google.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import ui.popup.GsonHelper;

import java.util.List;

@NBSInstrumented
public class ResourceListCallback2 implements ResourceSelectionCache.ResourceChangeListener {
    public final AttachPicker picker;

    public ResourceListCallback2(AttachPicker picker) {
        this.picker = picker;
    }

    @Override
    public void onResourcesChanged(List<Resource> resources) {
        // A list that ListUtils reports as empty causes no dispatch, so the picker keeps what it
        // had.
        if (!ListUtils.isEmpty(resources)) {
            Gson gson = GsonHelper.getGson();
            // A Gson instance is serialized through the instrumentation wrapper, giving the same
            // JSON text as plain toJson.
            picker.dispatchSelectInfo(!(gson instanceof Gson) ? gson.toJson(resources) : NBSGsonInstrumentation.toJson(gson, resources));
        }
    }
}
