package app.group.listener2;

import app.common.util.StringUtils3;
import com.elnoren.mobile.group.bean.BaseTopChooseClassItem;

import java.util.ArrayList;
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
        // Matches are collected into a fresh list, so each run replaces the previous matches
        // instead of adding to them.
        final List<BaseTopChooseClassItem> matches = new ArrayList<BaseTopChooseClassItem>();
        for (BaseTopChooseClassItem c : ClassSearchFragment.getClasses(owner)) {
            if (c != null) {
                String name = c.getbName();
                // Matching is a case-sensitive substring test; null or empty names and null items
                // are skipped.
                if (!StringUtils3.isEmpty(name) && name.contains(keyword)) {
                    matches.add(c);
                }
            }
        }
        // Posted to the RecyclerView so the results swap and view update run on the UI thread.
        ClassSearchFragment.getRecyclerView(owner).post(new Runnable() {
            @Override
            public void run() {
                ClassSearchFragment.getResults(owner).clear();
                ClassSearchFragment.getResults(owner).addAll(matches);
                new EmptyStateRunnable(ClassListFilterTask.this).run();
            }
        });
    }
}
