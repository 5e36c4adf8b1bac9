/*
 * Main-thread step that ResourceSaveListener2 posts when its request completes. It reports the
 * result to the listener's upload callback, if one is set, and then has the account's
 * ResourceCenter reload in the background.
 */
package app.resource.ui;

import android.content.Context;

import com.fanzhou.loader.Result;

public class LoadCompleteRunnable implements Runnable {

    public final ResourceSaveListener2 owner;
    public final Result result;
    public final Context context;

    public LoadCompleteRunnable(ResourceSaveListener2 saveListener, Result result, Context context) {
        owner = saveListener;
        this.result = result;
        this.context = context;
    }

    @Override
    public void run() {
        if (owner.callback != null) {
            owner.callback.onUploaded(result);
        }

        // The reload runs whether or not a callback was set and whatever the result status.
        ResourceCenter.initForAccount(context).reloadInBackground(context);
    }
}
