/*
 * On a load-more scroll, calls prepareLoad on the activity's loader and then asks the activity to
 * load more share persons, always in that order.
 */
package app.dalnetia.listener;

import com.elnoren.mobile.dalnetia.ui.CloudSharePersonListActivity;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

public class ShareListRefreshListener implements SwipeRecyclerView.LoadMoreListener {
    public final CloudSharePersonListActivity activity;

    public ShareListRefreshListener(CloudSharePersonListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadMore() {
        CloudSharePersonListActivity.getLoader(activity).prepareLoad();
        CloudSharePersonListActivity.loadPersons(activity);
    }
}
