package app.misavio.listener;

import com.fanzhou.widget.ListFooter;

/**
 * Load-more handler whose action depends on the fragment's list mode.
 */
public class FooterLoadListener implements ListFooter.OnLoadMoreListener {
    public final PersonalMissionFragment owner;

    public FooterLoadListener(PersonalMissionFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onLoadMore() {
        // 13057 pages the normal list, 13059 refreshes the tasks and 13058 continues a keyword
        // search; any other mode does nothing.
        if (PersonalMissionFragment.getMode(owner) == 13057) {
            PersonalMissionFragment.loadPageOf(owner, false);
        } else if (PersonalMissionFragment.getMode(owner) == 13059) {
            PersonalMissionFragment.refreshTasks(owner);
        } else if (PersonalMissionFragment.getMode(owner) == 13058) {
            owner.search(false, PersonalMissionFragment.getKeyword(owner));
        }
    }
}
