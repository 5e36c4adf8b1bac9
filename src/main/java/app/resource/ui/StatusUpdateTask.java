/*
 * Delivers the outcome of a resource-tree load. run acts only when the loading listener's account
 * uid matches the center's last account, so a reply for another account changes nothing. On status
 * 1 it sets ResourceCenter's loaded flag and calls refreshFragments(1) before telling the
 * listener. Either way the listener gets the success flag and message, and the center's loading
 * flag is cleared. For a refresh while the center is forced, a background reload then starts.
 */
package app.resource.ui;

import android.content.Context;

import app.common.util.StringUtils3;
import app.webapp.listeners.WebAppFragmentRegistry;

import com.fanzhou.loader.Result;

public class StatusUpdateTask implements Runnable {
    public final ResourceTreeLoadListener owner;
    public final Result result;
    public final boolean refresh;
    public final Context context;

    public StatusUpdateTask(ResourceTreeLoadListener owner, Result result, boolean refresh, Context context) {
        this.owner = owner;
        this.result = result;
        this.refresh = refresh;
        this.context = context;
    }

    @Override
    public void run() {
        // A mismatch also skips setLoading(false), so the loading flag keeps its value.
        if (StringUtils3.isEqual(owner.account.getUid(), ResourceCenter.getLastAccount(owner.center).getUid())) {
            if (result.getStatus() == 1) {
                ResourceCenter.setLoaded(true);
                WebAppFragmentRegistry.getInstance().refreshFragments(1);
                if (owner.listener != null) {
                    owner.listener.onFinished(true, result.getMessage());
                }
            } else {
                if (owner.listener != null) {
                    owner.listener.onFinished(false, result.getMessage());
                }
            }
            ResourceCenter.setLoading(owner.center, false);
            if (refresh && ResourceCenter.isForced(owner.center)) {
                ResourceCenter.initForAccount(context).reloadInBackground(context);
            }
        }
    }
}
