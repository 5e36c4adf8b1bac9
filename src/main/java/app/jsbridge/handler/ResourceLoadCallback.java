/*
 * Folder-chosen listener that forwards the chosen folder, together with the key given at
 * construction, to SubscribeResourceCommand.saveToFolderFor for its owner.
 */
package app.jsbridge.handler;

import app.resource.ui.FolderChooser;

import com.elnoren.mobile.resource.Resource;

public class ResourceLoadCallback implements FolderChooser.OnFolderChosenListener {

    public final SubscribeResourceCommand owner;
    public final String key;

    public ResourceLoadCallback(SubscribeResourceCommand owner, String key) {
        this.owner = owner;
        this.key = key;
    }

    /**
     * The key is fixed for each listener, so each resource key needs its own instance.
     */
    @Override
    public void onFolderChosen(Resource folder) {
        SubscribeResourceCommand.saveToFolderFor(owner, key, folder);
    }


}
