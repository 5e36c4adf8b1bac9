/*
 * Copies a folder's edited name and share type from the source resource's FolderInfo into the
 * target's, serialises the target's content again, and closes the editor activity either way.
 */
package app.resource.ui;

import com.elnoren.mobile.resource.FolderInfo;
import com.elnoren.mobile.resource.Resource;
import com.elnoren.mobile.resource.ResourceFolderEditorActivity;

import ui.popup.GsonHelper;

public class FolderEditCallback implements ResourceCenter.ResourceMatcher {
    public final ResourceFolderEditorActivity activity;

    public FolderEditCallback(ResourceFolderEditorActivity resourceFolderEditorActivity) {
        activity = resourceFolderEditorActivity;
    }

    @Override
    public boolean matches(Resource source, Resource target) {
        // A null target changes nothing and returns false, but the activity still finishes, so it
        // closes whether or not a target was found.
        if (target != null) {
            FolderInfo tgt = (FolderInfo) target.getContents();
            tgt.setFolderName(((FolderInfo) source.getContents()).getFolderName());
            tgt.setShareType(((FolderInfo) source.getContents()).getShareType());
            target.setContent(GsonHelper.getGson().toJson(tgt));
            activity.finish();
            return true;
        }
        activity.finish();
        return false;
    }
}
