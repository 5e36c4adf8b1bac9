package app.group.listener2;

import app.common.util.StringUtils3;
import com.elnoren.mobile.group.bean.BaseTopChooseClassItem;

import java.util.List;

/**
 * Filters the fragment's classes by keyword and then posts the empty-state update to the UI
 * thread.
 */
public class ClassListFilterTask implements Runnable {
    public final ClassSearchFragment owner;
    public final String keyword;

    public ClassListFilterTask(ClassSearchFragment owner, String keyword) {
        this.owner = owner;
        this.keyword = keyword;
    }

    @Override
    public void run() {
        // Results are cleared first, so each run replaces the previous matches instead of adding
        // to them.
        ClassSearchFragment.getResults(owner).clear();
        for (BaseTopChooseClassItem c : (List<BaseTopChooseClassItem>) ClassSearchFragment.getClasses(owner)) {
            if (c != null) {
                String name = c.getbName();
                // Matching is a case-sensitive substring test; null or empty names and null items
                // are skipped.
                if (!StringUtils3.isEmpty(name) && name.contains(keyword)) {
                    ClassSearchFragment.getResults(owner).add(c);
                }
            }
        }
        // Posted to the RecyclerView so the view update runs on the UI thread.
        ClassSearchFragment.getRecyclerView(owner).post(new EmptyStateRunnable(this));
    }
}
