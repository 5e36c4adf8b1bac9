/*
 * Returns a folder choice from ResourceFolderChooserActivity to the caller through one static
 * callback slot. Both open methods store the listener before starting the chooser, and
 * deliverResult calls it once and clears it. Only one request can be pending: a second open
 * replaces the first listener.
 */
package app.resource.ui;

import android.app.Activity;
import android.content.Intent;

import com.elnoren.mobile.resource.Resource;
import com.elnoren.mobile.resource.ResourceFolderChooserActivity;

import java.util.ArrayList;

public class FolderChooser {

    /**
     * Static, so the listener stays referenced, together with anything it captures, until
     * deliverResult clears it.
     */
    public static OnFolderChosenListener callback;

    public static void deliverResult(Resource folder) {
        if (null != callback) {
            callback.onFolderChosen(folder);
        }
        // Cleared even when already null, so a later result with no new open is dropped rather
        // than delivered to an old listener.
        callback = null;
    }

    public static void openChooser(Activity caller, OnFolderChosenListener callback) {
        FolderChooser.callback = callback;
        Intent intent = new Intent(caller, ResourceFolderChooserActivity.class);
        caller.startActivity(intent);
    }

    public static void openChooserWithResources(Activity caller, String folderKey, ArrayList<Resource> resources, OnFolderChosenListener callback) {
        FolderChooser.callback = callback;
        Intent intent = new Intent(caller, ResourceFolderChooserActivity.class);
        intent.putExtra("placeholderFolderKey", folderKey);
        // An ArrayList goes through the Serializable overload of putExtra, so its elements must
        // survive serialization into the extras.
        intent.putExtra("holdResourceList", resources);
        caller.startActivity(intent);
    }

    public interface OnFolderChosenListener {
        void onFolderChosen(Resource folder);
    }
}
