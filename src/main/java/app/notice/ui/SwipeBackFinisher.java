/*
 * Handles a completed swipe-back gesture on NoticeDraftFragment's layout as a back press on the
 * hosting activity.
 */
package app.notice.ui;

import com.fanzhou.widget.SwipeBackLayout;

public class SwipeBackFinisher implements SwipeBackLayout.OnSwipeBackListener {
   public final NoticeDraftFragment fragment;

   public SwipeBackFinisher(NoticeDraftFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public void onSwipeBack() {
      this.fragment.getActivity().onBackPressed();
   }
}
