/*
 * Reacts to the end of a save by broadcasting a resource refresh and reloading the account's
 * resource cache in the background; onStart does nothing.
 */
package app.resource.folder;

import android.content.Context;

import app.resource.ui.ResourceCache;
import com.elnoren.mobile.resource.ui.CreateFolderActivity;
import com.elnoren.mobile.resource.ui.MyAndFriendsSubDataFragment;

public class CreateFolderSaveListener implements ResourceCache.PasteCallback {
    public final CreateFolderActivity activity;

    public CreateFolderSaveListener(CreateFolderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {}

    @Override
    public void onResult(Context appContext, boolean success, String message) {
        // The broadcast and reload run whatever the success flag or message says.
        MyAndFriendsSubDataFragment.broadcastResourceRefresh(appContext);
        ResourceCache.initForAccount(activity).reloadInBackground(activity);
    }
}
