/*
 * Step posted to the fragment's handler by ResourceSelectorSearchTask once a search returns a
 * list. It clears the loading flag and, if the fragment is not finishing, replaces the fragment's
 * result list with the found items and notifies the adapter.
 */
package app.resource.folder;

import app.common.util.StringUtils3;
import com.elnoren.mobile.resource.ui.ResourceSelectorFragment;

import java.util.List;

public class ResourceSelectorLoadRunnable implements Runnable {
    public final ResourceSelectorSearchTask task;
    public final List list;

    public ResourceSelectorLoadRunnable(ResourceSelectorSearchTask task, List list) {
        this.task = task;
        this.list = list;
    }

    @Override
    public void run() {
        ResourceSelectorFragment.setLoadingFlag(task.fragment, false);
        if (!task.fragment.isFinishing()) {
            ResourceSelectorFragment.getResultList(task.fragment).clear();
            ResourceSelectorFragment.getResultList(task.fragment).addAll(list);
            ResourceSelectorFragment.getAdapter(task.fragment).notifyDataSetChanged();
            // A non-empty result enables load-more and sets it to its loaded-all state; an empty
            // result leaves load-more as it was.
            if (!ResourceSelectorFragment.getResultList(task.fragment).isEmpty()) {
                ResourceSelectorFragment.getLoadMoreView(task.fragment).setLoadEnable(true);
                ResourceSelectorFragment.getLoadMoreView(task.fragment).showLoadedAll();
            }

            // If the fragment's keyword changed while the search ran, these results belong to the
            // old keyword, so a new refresh starts.
            if (!StringUtils3.equals(task.keyword, ResourceSelectorFragment.getKeyword(task.fragment))) {
                ResourceSelectorFragment.refreshResources(task.fragment);
            }
        }
    }
}
