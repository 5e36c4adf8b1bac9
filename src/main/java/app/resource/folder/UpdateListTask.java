/*
 * Applies a ResourceSearchTask's matches on the fragment's handler thread. It clears the search
 * result list, refills it from temp and notifies the adapter. It then shows the tip view when no
 * result remains and hides it otherwise.
 */
package app.resource.folder;

import android.view.View;

import com.elnoren.mobile.resource.Resource;

import java.util.List;

public class UpdateListTask implements Runnable {
    public final ResourceSearchTask task;
    public final List<Resource> temp;

    public UpdateListTask(ResourceSearchTask task, List<Resource> temp) {
        this.task = task;
        this.temp = temp;
    }

    @Override
    public void run() {
        SubscriptionFragment.getSearchResults(task.fragment).clear();
        SubscriptionFragment.getSearchResults(task.fragment).addAll(temp);
        SubscriptionFragment.getAdapter(task.fragment).notifyDataSetChanged();
        // This check reads the refreshed list, so an empty temp always shows the tip.
        if (SubscriptionFragment.getSearchResults(task.fragment).isEmpty()) {
            SubscriptionFragment.getTipView(task.fragment).setVisibility(View.VISIBLE);
        } else {
            SubscriptionFragment.getTipView(task.fragment).setVisibility(View.GONE);
        }
    }
}
