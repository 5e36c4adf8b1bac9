/*
 * Loads the next page when the cloud list reaches its end. It first shows the footer's loading
 * state, then fetches more by search keyword, by share list, or by the fragment's usual reload,
 * depending on where the fragment came from.
 */
package app.dalnetia.listener;

import com.elnoren.mobile.clouddisk.ui.CloudFragment;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

public class CloudFragmentLoadMoreListener implements SwipeRecyclerView.LoadMoreListener {

    public final CloudFragment fragment;

    public CloudFragmentLoadMoreListener(CloudFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadMore() {
        CloudFragment.getLoadMoreFooter(fragment).onLoading();
        // 20497: fragment hosted by CloudSearchActivity, 20498: share list
        if (CloudFragment.getComeFrom(fragment) == 20497) {
            fragment.search(CloudFragment.getKeyword(fragment));
        } else if (CloudFragment.getComeFrom(fragment) == 20498) {
            CloudFragment.callLoadShareList(fragment, false);
        } else {

            // Every other source falls back to the fragment's reload for its source value.
            CloudFragment.callReloadByComeFrom(fragment, false);
        }
    }
}
