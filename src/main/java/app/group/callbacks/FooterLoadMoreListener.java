/*
 * Connects a ListFooter's load-more request to the static PersonDynamicFragment.loadMore, passing
 * along the fragment it was built with.
 */
package app.group.callbacks;

import com.fanzhou.widget.ListFooter;

public class FooterLoadMoreListener implements ListFooter.OnLoadMoreListener {

    public final PersonDynamicFragment fragment;

    public FooterLoadMoreListener(PersonDynamicFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadMore() {
        PersonDynamicFragment.loadMore(fragment);
    }
}
