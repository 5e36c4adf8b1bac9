/*
 * Swipe-back listener that makes a swipe on FolderChooserFragment act like pressing back, by
 * calling its activity's onBackPressed.
 */
package app.resource.ui;

import com.fanzhou.widget.SwipeBackLayout;

public class SwipeBackFinisher implements SwipeBackLayout.OnSwipeBackListener {
    public final FolderChooserFragment fragment;

    public SwipeBackFinisher(FolderChooserFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSwipeBack() {
        fragment.getActivity().onBackPressed();
    }
}
