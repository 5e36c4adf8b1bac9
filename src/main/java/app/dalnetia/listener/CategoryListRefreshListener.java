/*
 * Load-more callback for the category list that shows the refresh indicator and reloads the
 * category the activity currently holds.
 */
package app.dalnetia.listener;

import com.elnoren.mobile.dalnetia.ui.CloudCategoryListActivity;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

public class CategoryListRefreshListener implements SwipeRecyclerView.LoadMoreListener {

    public final CloudCategoryListActivity activity;

    public CategoryListRefreshListener(CloudCategoryListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadMore() {
        CloudCategoryListActivity.getRefreshLayout(activity).refresh();
        // The refresh indicator starts first, then loadCategory runs with the activity's current
        // category id and the flag false.
        CloudCategoryListActivity.loadCategory(activity, CloudCategoryListActivity.getCategoryId(activity), false);
    }
}
