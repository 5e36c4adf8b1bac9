/*
 * Filters the fragment's full class list by a keyword in memory, then posts a list refresh to the
 * RecyclerView. View.post queues that refresh on the UI thread, so it runs only after this
 * filtering pass has finished.
 */
package app.misavio.listener;

import com.elnoren.mobile.misavio.view.ClazzItem;

import java.util.List;

import app.common.util.StringUtils3;

public class ClazzFilterTask implements Runnable {
    final ClassSearchFragment owner;
    private final String keyword;

    public ClazzFilterTask(ClassSearchFragment owner, String keyword) {
        this.owner = owner;
        this.keyword = keyword;
    }

    @Override
    public void run() {
        // 内存中查找关键词匹配
        ClassSearchFragment.getMatchedClasses(owner).clear();
        // The match list is cleared first, so each run replaces the previous results rather than
        // adding to them. Null items and items with blank titles are skipped. Matching is a
        // case-sensitive substring test: "math" matches "math 2" but not "Math 2".
        for (ClazzItem item : ClassSearchFragment.getAllClasses(owner)) {
            if (item != null) {
                String title = item.getTitle();
                if (!StringUtils3.isBlank(title) && title.contains(keyword)) {
                    ClassSearchFragment.getMatchedClasses(owner).add(item);
                }
            }
        }

        // 刷新列表
        ClassSearchFragment.getRecyclerView(owner).post(new ClazzListRefreshTask(this));
    }
}
