/*
 * Decides how to fetch more when the list footer asks, based on the owner's mode. Mode 13057 loads
 * the next page, 13059 refreshes the tasks and 13058 continues the keyword search. Any other mode
 * ignores the request.
 */
package app.misavio.listener;

import app.misavio.mobile.course.mission.ResourceFetchTask;

import com.fanzhou.widget.ListFooter;

public class FooterLoadListener implements ListFooter.OnLoadMoreListener {
    public final ResourceFetchTask owner;

    public FooterLoadListener(ResourceFetchTask owner) {
        this.owner = owner;
    }

    @Override
    public void onLoadMore() {
        if (ResourceFetchTask.getMode(owner) == 13057) {
            ResourceFetchTask.loadPageOf(owner, false);
        } else if (ResourceFetchTask.getMode(owner) == 13059) {
            ResourceFetchTask.refreshTasks(owner);
        } else if (ResourceFetchTask.getMode(owner) == 13058) {
            owner.searchMissions(false, ResourceFetchTask.getKeyword(owner));
        }
    }
}
