/*
 * For each resource shown in a FolderChooserFragment, decides whether it is selected and whether
 * it offers a drill-down action. The action pushes a new chooser fragment for the tapped folder.
 */
package app.resource.ui;

import android.os.Bundle;

import app.common.util.StringUtils3;

import com.elnoren.mobile.resource.Resource;

public class ResourceFilterCallback implements FolderChooserAdapter.FolderChooserListener {
    public final FolderChooserFragment owner;

    public ResourceFilterCallback(FolderChooserFragment owner){
        this.owner = owner;
    }

    @Override public boolean isSelected(Resource resource) {
        return FolderChooserFragment.isResourceHeld(owner, resource);
    }

    @Override
    public boolean hasAction(Resource res) {
        // True only when the resource has at least one subfolder and is not itself in the held
        // list, matched by both cataid and key.
        boolean hasSub = false;
        if (res.getSubResource() != null && !res.getSubResource().isEmpty()){
            for (Resource subRes : res.getSubResource()) {
                // folder catalog id
                if (StringUtils3.isEqual(subRes.getCataid(), "100000017")) {
                    hasSub = true;
                    break;
                }
            }
        }
        if (hasSub) {
            for (Resource resource : FolderChooserFragment.getHoldResourceList(owner)) {
                if (StringUtils3.isEqual(resource.getCataid(), res.getCataid())
                        && StringUtils3.isEqual(resource.getKey(), res.getKey())) {
                    hasSub = false;
                }
            }
        }
        return hasSub;
    }

    @Override public void onAction(Resource res) {
        Bundle args = new Bundle();
        // The new chooser receives the folder's key under "folderKey" and is added through the
        // owner's fragment helper.
        args.putString("folderKey", res.getKey());
        FolderChooserFragment fragment = FolderChooserFragment.newInstance(args);
        owner.getFragmentHelper().addFragment(fragment);
    }
}
