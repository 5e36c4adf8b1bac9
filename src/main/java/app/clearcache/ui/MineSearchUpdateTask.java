/*
 * Rebuilds the result lists of the fragment held by a SearchFilterTask from a new item list. It
 * then adds the header only when the preview is non-empty and the footer only when more items
 * exist than the preview shows, and finally refreshes the adapter and result views.
 */
package app.clearcache.ui;

import com.elnoren.mobile.main.ui.MineSearchFragment;

import java.util.List;

public class MineSearchUpdateTask implements Runnable {

    public final SearchFilterTask owner;
    public final List items;

    public MineSearchUpdateTask(SearchFilterTask owner, List items) {
        this.owner = owner;
        this.items = items;
    }

    @Override
    public void run() {

        MineSearchFragment.getPreviewResults(owner.fragment).clear();
        MineSearchFragment.getAllResults(owner.fragment).clear();
        MineSearchFragment.getAllResults(owner.fragment).addAll(items);

        // at most the first three results are shown in the preview
        if (items != null && items.size() < 3) {
            MineSearchFragment.getPreviewResults(owner.fragment).addAll(items);
        } else {
            // With 5 items, the preview takes items 0 to 2 and the footer is added below. With
            // exactly 3 items, this branch takes all three and no footer is added.
            MineSearchFragment.getPreviewResults(owner.fragment).addAll(items.subList(0, 3));
        }

        // Header and footer are cleared and rebuilt on each run, so repeated searches never stack
        // them.
        MineSearchFragment.getHeaderItems(owner.fragment).clear();
        MineSearchFragment.getFooterItems(owner.fragment).clear();

        if (!MineSearchFragment.getPreviewResults(owner.fragment).isEmpty()) {
            MineSearchFragment.getHeaderItems(owner.fragment).add(MineSearchFragment.getHeader(owner.fragment));
        }

        if (items.size() > 3) {
            MineSearchFragment.getFooterItems(owner.fragment).add(MineSearchFragment.getFooter(owner.fragment));
        }

        MineSearchFragment.getAdapter(owner.fragment).notifyDataSetChanged();

        MineSearchFragment.updateResultViews(owner.fragment);

    }
}
