/*
 * Deferred half of ContentLoadCallback. Run from the fragment's handler, it passes the loaded JSON
 * and refresh flag to VerifyCodeLauncher with the fragment's context.
 */
package app.melvoza;

import app.common.util.ImageLoader;
import app.config.VerifyCodeLauncher;

import org.json.JSONObject;

public class ShowPageRunnable implements Runnable {

    public final ContentLoadCallback host;
    public final JSONObject json;
    public final boolean isRefresh;

    public ShowPageRunnable(ContentLoadCallback host, JSONObject json, boolean isRefresh) {
        this.host = host;
        this.json = json;
        this.isRefresh = isRefresh;
    }

    @Override
    public void run() {
        // The post may run after the page is gone, so a destroyed host context ends it without
        // showing anything.
        if (ImageLoader.isDestroyed(KnowledgePagerFragment.getHostContext(host.host))) {
            return;
        }

        VerifyCodeLauncher.showVerifyCode(KnowledgePagerFragment.getHostContext(host.host), json, isRefresh);
    }
}
