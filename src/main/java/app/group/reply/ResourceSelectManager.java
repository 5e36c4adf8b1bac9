/*
 * A process-wide singleton holds the resources picked in a selection flow and a callback for
 * handing them back. Static helpers launch GroupResourceSelectActivity for a result. The selected
 * list is one shared, mutable ArrayList. The setters replace its contents rather than the
 * reference, and getResources returns it directly, so any holder of it sees later changes.
 */
package app.group.reply;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.elnoren.mobile.group.Group;
import com.elnoren.mobile.group.GroupResourceSelectActivity;
import com.elnoren.mobile.resource.Resource;

import java.util.ArrayList;
import java.util.List;

public class ResourceSelectManager {
    public static ResourceSelectManager instance;
    public ResourceSelectCallback callback;
    /**
     * The field is never reassigned, so references taken from getResources stay tied to the live
     * selection.
     */
    public List<Resource> selectedResources = new ArrayList<>();

    public interface ResourceSelectCallback {
        void onResourcesSelected(List<Resource> list);
    }

    public static ResourceSelectManager getInstance() {
        if (instance == null) {
            synchronized (ResourceSelectManager.class) {
                if (instance == null) {
                    instance = new ResourceSelectManager();
                }
            }
        }
        return instance;
    }

    public void setResources(List<Resource> resources) {
        this.selectedResources.clear();
        // Passing null makes addAll throw after the list has already been emptied.
        this.selectedResources.addAll(resources);
    }

    public ResourceSelectCallback getCallback() {
        return this.callback;
    }

    public List<Resource> getResources() {
        return this.selectedResources;
    }

    /**
     * Only the callback is dropped here. The selection stays until clearResources or a setter
     * replaces it.
     */
    public void clearCallback() {
        this.callback = null;
    }

    public void setCallback(ResourceSelectCallback callback) {
        this.callback = callback;
    }

    public void setResource(Resource resource) {
        this.selectedResources.clear();
        this.selectedResources.add(resource);
    }

    public void clearResources() {
        this.selectedResources.clear();
    }

    public static void startSelectWithResource(Activity activity, Group group, Resource resource, int requestCode) {
        Intent intent = new Intent(activity, GroupResourceSelectActivity.class);
        Bundle bdl = new Bundle();
        // Group and Resource go in as Parcelables, and the outcome returns to the activity's
        // onActivityResult under requestCode.
        bdl.putParcelable("group", group);
        bdl.putParcelable("resource", resource);
        intent.putExtras(bdl);
        activity.startActivityForResult(intent, requestCode);
    }

    public static void startSelect(Activity activity, Group group, int requestCode) {
        // This is the same launch as startSelectWithResource, but no "resource" extra is added.
        Intent intent = new Intent(activity, GroupResourceSelectActivity.class);
        Bundle bdl = new Bundle();
        bdl.putParcelable("group", group);
        intent.putExtras(bdl);
        activity.startActivityForResult(intent, requestCode);
    }
}
