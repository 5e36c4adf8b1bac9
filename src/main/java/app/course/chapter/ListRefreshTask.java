/*
 * Main-thread step of a CourseSearchTask. It replaces the fragment's class list with the search
 * result, refreshes the adapter, load-more footer and empty view, and clears the searching flag.
 * It then compares the searched key with the current keyword.
 */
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
        if (owner.fragment.isFinishing()) {
            return;
        }
        ClazzListFragment.getClazzList(owner.fragment).clear();
        ClazzListFragment.getClazzList(owner.fragment).addAll(list);
        ClazzListFragment.getAdapter(owner.fragment).notifyDataSetChanged();
        ClazzListFragment.getRecyclerView(owner.fragment).loadMoreFinish(false, false);
        ClazzListFragment.getFooter(owner.fragment).onLoadFinish(false, false);
        ClazzListFragment.checkLoadMore(owner.fragment);
        ClazzListFragment.updateEmptyView(owner.fragment);
        ClazzListFragment.setSearching(owner.fragment, false);
        // If the user typed "ab" while a search for "a" ran, key is "a" and the keyword is "ab",
        // so a fresh search for "ab" starts. When the two are equal, the task ends here.
        if (!StringUtils3.isEqual(key, ClazzListFragment.getKeyword(owner.fragment))) {
            ClazzListFragment fragment = owner.fragment;
            fragment.search(ClazzListFragment.getKeyword(fragment));
        }
    }
}
