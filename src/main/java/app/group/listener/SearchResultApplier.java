/*
 * Runs on the selector's handler with one finished SelectorSearchTask's matches: it releases the
 * searching flag, shows the matches unless the fragment is finishing, and searches again if the
 * keyword changed in the meantime.
 */
package app.group.listener;

import android.view.View;

import java.util.List;

import app.common.util.StringUtils3;

public class SearchResultApplier implements Runnable {
    public final SelectorSearchTask task;
    public final List results;

    public SearchResultApplier(SelectorSearchTask task, List results) {
        this.task = task;
        this.results = results;
    }

    @Override
    public void run() {
        // Cleared first so the triggerSearch below is not rejected by searchGroups' searching
        // check.
        GroupSelectorFragment.setSearching(task.host, false);
        if (!task.host.isFinishing()) {
            GroupSelectorFragment.getPromptView(task.host).setVisibility(View.GONE);
            GroupSelectorFragment.getDisplayedGroups(task.host).clear();
            GroupSelectorFragment.getDisplayedGroups(task.host).addAll(results);
            GroupSelectorFragment.getAdapter(task.host).notifyDataSetChanged();

            // 如果耗时比较长，在期间关键字发生了变化，那么触发一次新的查询
            if (!StringUtils3.isEqual(task.keyword, GroupSelectorFragment.getKeyword(task.host))) {
                GroupSelectorFragment.triggerSearch(task.host);
            }
        }
    }
}
