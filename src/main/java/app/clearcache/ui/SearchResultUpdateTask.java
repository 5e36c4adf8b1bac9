/*
 * Refreshes the fragment's search lists with the matches from a SearchFilterTask, keeping every
 * match in the all-results list and at most three in the shown list, then redraws the views.
 */
package app.clearcache.ui;

import com.elnoren.mobile.main.ui.MineSearchFragment;

import java.util.List;

/**
 * 更新搜索结果列表
 */
public class SearchResultUpdateTask implements Runnable {
    public final List resources;
    public final SearchFilterTask holder;

    public SearchResultUpdateTask(SearchFilterTask holder, List resources) {
        this.holder = holder;
        this.resources = resources;
    }

    @Override
    public void run() {
        MineSearchFragment.getShownResults(holder.fragment).clear();
        MineSearchFragment.getAllResults(holder.fragment).clear();
        MineSearchFragment.getAllResults(holder.fragment).addAll(resources);
        
        // Example: 5 matches show the first 3 with a header and a more footer; 3 matches show all
        // with no footer; 0 show nothing and no header.
        if (resources != null && resources.size() < 3) {
            MineSearchFragment.getShownResults(holder.fragment).addAll(resources);
        } else {
            MineSearchFragment.getShownResults(holder.fragment)
            .addAll(resources.subList(0, 3));    
        }
        
        MineSearchFragment.getHeaderItems(holder.fragment).clear();
        MineSearchFragment.getFooterItems(holder.fragment).clear();

        if (!MineSearchFragment.getShownResults(holder.fragment).isEmpty()) {
            MineSearchFragment.getHeaderItems(holder.fragment).add(MineSearchFragment.getHeaderItem(holder.fragment));    
        }
        
        // Tested on all matches, not the shown list, so the footer appears only when some matches
        // are hidden.
        if (resources.size() > 3) {
            MineSearchFragment.getFooterItems(holder.fragment).add(MineSearchFragment.getMoreItem(holder.fragment));    
        }
        
        MineSearchFragment.getAdapter(holder.fragment).notifyDataSetChanged();
        MineSearchFragment.updateViews(holder.fragment);
    }
}
