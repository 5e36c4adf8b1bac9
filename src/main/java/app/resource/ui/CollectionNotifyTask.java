/*
 * Built by CourseSaveCompleteListener around one Result; the owner's owner is the key used to look
 * up the ResourceCache state listeners and to clear the refreshing flag.
 */
package app.resource.ui;

import com.fanzhou.loader.Result;

import java.util.Set;

import app.webapp.listeners.WebAppFragmentRegistry;

/**
 * Main-thread result dispatch. On status 1 it refreshes web app fragments and calls onLoadEnd on
 * each state listener; otherwise it calls onLoadError.
 */
public class CollectionNotifyTask implements Runnable {
    public final CourseSaveCompleteListener owner;
    public final Result result;

    public CollectionNotifyTask(CourseSaveCompleteListener owner, Result result) {
        this.owner = owner;
        this.result = result;
    }

    @Override
    public void run() {
        if (this.result.getStatus() == 1) {
            WebAppFragmentRegistry.getInstance().refreshFragments(1);
            // Null entries in the listener set are skipped, so one missing listener does not stop
            // the rest from hearing the outcome.
            for (ResourceCache.StateListener state : (Set<ResourceCache.StateListener>) ResourceCache.getStateListeners(this.owner.owner)) {
                if (state != null) {
                    state.onLoadEnd();
                }
            }
        } else {
            for (ResourceCache.StateListener state : (Set<ResourceCache.StateListener>) ResourceCache.getStateListeners(this.owner.owner)) {
                if (state != null) {
                    state.onLoadError();
                }
            }
        }
        // Runs after both branches, so the refreshing flag is never left set once this task has
        // run.
        ResourceCache.setRefreshing(this.owner.owner, false);
    }
}
