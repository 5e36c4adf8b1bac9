/*
 * Runnable that refreshes all ResourceCache data using the stored context, so the refresh can be
 * handed to anything that runs a Runnable.
 */
package app.resource.folder;

import android.content.Context;

import app.resource.ui.ResourceCache;

public class ResourceRefreshTask implements Runnable {

    // <editor-fold desc="Members">
    public final ResourceEditFragment owner;
    public final Context context;
    // </editor-fold>

    // <editor-fold desc="Life Cycle">

    public ResourceRefreshTask(ResourceEditFragment owner, Context context) {
        this.owner = owner;
        this.context = context;
    }
    // </editor-fold>

    // <editor-fold desc="Implements Runnable">

    @Override
    public void run() {
        // run() only uses the stored context. The owner fragment is not read here.
        ResourceCache.getInstance().refreshAll(context);
    }
    // </editor-fold>
}
