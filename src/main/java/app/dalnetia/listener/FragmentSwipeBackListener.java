/*
 * Turns a completed swipe-back gesture on the folder fragment into a back press on its host
 * activity, so swiping and pressing back follow one path.
 */
package app.dalnetia.listener;

import com.fanzhou.widget.SwipeBackLayout;

public class FragmentSwipeBackListener implements SwipeBackLayout.SwipeBackListener {
    public final CloudFolderFragment fragment;

    public FragmentSwipeBackListener(CloudFolderFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSwipeBack() {
        fragment.getActivity().onBackPressed();
    }
}
