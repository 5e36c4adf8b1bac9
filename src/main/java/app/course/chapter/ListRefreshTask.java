package app.course.chapter;

import app.common.util.StringUtils3;

import java.util.List;

// Shows the search result and searches again if the keyword changed meanwhile.
public class ListRefreshTask implements Runnable {

    public final CourseSearchTask owner;
    public final List list;
    public final String key;

    public ListRefreshTask(CourseSearchTask owner, List list, String key) {
        this.owner = owner;
        this.list = list;
        this.key = key;
    }

    @Override
    public void run() {
        // Stops when the owner is finishing so no views are touched after close.
        if (owner.owner.isFinishing()) {
            return;
        }
        // Clear then addAll keeps the same list object the adapter holds.
        ClazzListFragment.getClazzList(owner.owner).clear();
        ClazzListFragment.getClazzList(owner.owner).addAll(list);
        ClazzListFragment.getAdapter(owner.owner).notifyDataSetChanged();
        // Both false flags end the list and footer loading states.
        ClazzListFragment.getRecyclerView(owner.owner).a(false, false);
        ClazzListFragment.getFooter(owner.owner).a(false, false);
        ClazzListFragment.checkLoadMore(owner.owner);
        ClazzListFragment.updateEmptyView(owner.owner);
        ClazzListFragment.setSearching(owner.owner, false);
        // If the keyword changed during the search, this result is stale, so the current keyword
        // is searched again.
        if (!StringUtils3.isEqual(key, ClazzListFragment.getKeyword(owner.owner))) {
            ClazzListFragment fragment = owner.owner;
            fragment.search(ClazzListFragment.getKeyword(fragment));
        }
    }
}
