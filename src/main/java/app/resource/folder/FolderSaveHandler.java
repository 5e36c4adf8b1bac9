/*
 * Acts as a ResourceCache matcher that copies the folder name and share type edited in
 * CreateFolderActivity into the FolderInfo of the given value. It then rewrites that value's
 * content JSON to match.
 */
package app.resource.folder;

import com.elnoren.mobile.resource.FolderInfo;
import com.elnoren.mobile.resource.Resource;
import com.elnoren.mobile.resource.ui.CreateFolderActivity;
import com.google.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import app.resource.ui.ResourceCache;
import ui.popup.GsonHelper;

@NBSInstrumented
public class FolderSaveHandler implements ResourceCache.ResourceMatcher {

    public final CreateFolderActivity activity;

    public FolderSaveHandler(CreateFolderActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean matches(Resource resource, Resource value) {
        // The contents of value must be a FolderInfo or the cast throws. The resource argument is
        // not read, and true is returned for any pair after value has been changed.
        FolderInfo folderInfo = (FolderInfo) value.getContents();
        folderInfo.setFolderName(CreateFolderActivity.getFolderInfo(activity).getFolderName());
        folderInfo.setShareType(CreateFolderActivity.getFolderInfo(activity).getShareType());
        Gson gson = GsonHelper.getGson();
        value.setContent(!(gson instanceof Gson) ? gson.toJson(folderInfo) : NBSGsonInstrumentation.toJson(gson, folderInfo));
        return true;
    }
}
