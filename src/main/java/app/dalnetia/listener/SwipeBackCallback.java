/*
 * Swipe-back callback that turns a completed swipe on the cloud fragment into a back press on its
 * hosting activity.
 */
package app.dalnetia.listener;

import com.elnoren.mobile.clouddisk.ui.CloudFragment;
import com.fanzhou.widget.SwipeBackLayout;

public class SwipeBackCallback implements SwipeBackLayout.OnSwipeBackListener {

    public final CloudFragment fragment;

    public SwipeBackCallback(CloudFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSwipeBack() {
        // getActivity() is read at swipe time, so the fragment must be attached when the swipe
        // completes.
        fragment.getActivity().onBackPressed();
    }
}
