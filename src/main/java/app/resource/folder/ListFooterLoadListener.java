package app.resource.folder;

import com.fanzhou.widget.ListFooter;

/**
 * Implements `ListFooter.OnLoadMoreListener` to handle scroll-load operation in the list view.
 */
public class ListFooterLoadListener implements ListFooter.OnLoadMoreListener {
    public final SubjectListFragment fragment;

    public ListFooterLoadListener(SubjectListFragment fragment) {this.fragment = fragment;}

    @Override
    public void onLoadMore() {
        // Each load-more request asks the fragment to fetch the next batch of subjects.
        SubjectListFragment.loadSubjects(fragment);
    }

}
