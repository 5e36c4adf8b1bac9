/*
 * Passes each changed resource selection from the selection cache to the resource picker's helper
 * through updateResources, with the picker as the second argument.
 */
package app.jsbridge.handler;

import com.elnoren.mobile.resource.Resource;

import java.util.List;

import app.resource.ui.ResourceSelectionCache;

public class ResourceListCallback implements ResourceSelectionCache.ResourceChangeListener {

    public final ResourcePicker owner;

    public ResourceListCallback(ResourcePicker owner) {
        this.owner = owner;
    }

    @Override
    public void onResourcesChanged(List<Resource> resources) {
        ResourcePicker.getHelper(owner).updateResources(resources, owner);
    }
}
