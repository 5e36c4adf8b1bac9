/*
 * On a load-more request, puts the footer into its loading state, then loads the current folder
 * with false as the second argument.
 */
package app.dalnetia.listener;

import com.yanzhenjie.recyclerview.SwipeRecyclerView;

public class PullRefreshListener implements SwipeRecyclerView.LoadMoreListener {

    public final CloudFolderFragment host;

    public PullRefreshListener(CloudFolderFragment host) {
        this.host = host;
    }

    @Override
    public void onLoadMore() {
        CloudFolderFragment.getLoadMoreFooter(host).onLoading();
        CloudFolderFragment.loadCurrentFolder(host, false);
    }
}
