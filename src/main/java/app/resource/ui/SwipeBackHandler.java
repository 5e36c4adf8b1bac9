/*
 * Treats a completed swipe-back gesture as a back press on the fragment's host activity.
 */
package app.resource.ui;

import com.fanzhou.widget.SwipeBackLayout;

public class SwipeBackHandler implements SwipeBackLayout.SwipeBackListener {
	public final ResourceListFragment fragment;

	public SwipeBackHandler(ResourceListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onSwipeBack() {
		fragment.getActivity().onBackPressed();
	}
}
