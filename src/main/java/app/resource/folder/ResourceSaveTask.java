/*
 * Runnable that saves one resource through the data loader tied to the fragment's host activity
 * and then sends a broadcast whose action is the fragment's class name.
 */
package app.resource.folder;

import android.content.Intent;

import app.resource.cache.db.MyAndFriendsDataLoader;

import com.elnoren.mobile.resource.Resource;
import com.elnoren.mobile.resource.ui.MyAndFriendsSubDataFragment;

public class ResourceSaveTask implements Runnable {
    public final MyAndFriendsSubDataFragment fragment;
    public final Resource resource;

    public ResourceSaveTask(MyAndFriendsSubDataFragment fragment, Resource resource) {
        this.fragment = fragment;
        this.resource = resource;
    }

    @Override
    public void run() {
        MyAndFriendsDataLoader.getInstance(MyAndFriendsSubDataFragment.getHostActivity(fragment))
                .saveResource(resource);

        // The broadcast goes out only after the save call returns, so receivers registered for
        // that action act after the save.
        Intent i = new Intent();
        i.setAction("com.elnoren.mobile.resource.ui.MyAndFriendsSubDataFragment");
        MyAndFriendsSubDataFragment.getHostActivity(fragment).sendBroadcast(i);
    }
}
