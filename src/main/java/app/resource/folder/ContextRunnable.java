/*
 * Wraps FolderManager.accessRefresh as a Runnable, using the host and context captured at
 * construction, so the call can be run later.
 */
package app.resource.folder;

import android.content.Context;

public class ContextRunnable implements  Runnable {
    private final FolderManager host;
    private final Context context;

    public ContextRunnable(FolderManager host, Context context) {
        this.host = host;
        this.context = context;
    }

    @Override
    public void run() {
        FolderManager.accessRefresh(host,context);
    }
}
