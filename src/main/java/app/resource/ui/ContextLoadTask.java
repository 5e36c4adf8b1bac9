/*
 * Runnable that rebuilds the given folder cache with the captured context, so the rebuild can be
 * scheduled as a deferred task.
 */
package app.resource.ui;

import android.content.Context;

public class ContextLoadTask implements Runnable {
    private final FolderCache owner;
    private final Context context;

    public ContextLoadTask(FolderCache owner, Context context) {
        this.owner = owner;
        this.context = context;
    }

    @Override
    public void run() {
        FolderCache.rebuild(owner, context);
    }
}
