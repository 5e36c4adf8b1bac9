/*
 * Scroll listener that asks the category list activity to check for more data whenever the list's
 * scroll state changes.
 */
package app.dalnetia.listener;

import android.support.v7.widget.RecyclerView;

import com.elnoren.mobile.dalnetia.ui.CloudCategoryListActivity;

public class CategoryListScrollListener extends RecyclerView.OnScrollListener {

    public final CloudCategoryListActivity activity;

    public CategoryListScrollListener(CloudCategoryListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        // This runs on every state change, including dragging, settling and idle, so checkLoadMore
        // itself decides whether to fetch. The super call keeps the base class behaviour.
        CloudCategoryListActivity.checkLoadMore(activity);
    }
}
