/*
 * On a swipe-back gesture, calls the host activity's onBackPressed, so the swipe behaves like the
 * back key.
 */
package app.misavio.listener;

import com.fanzhou.widget.SwipeBackLayout;

public class SwipeBackListener2 implements SwipeBackLayout.SwipeBackListener {
    public final PptFolderFragment fragment;

    public SwipeBackListener2(PptFolderFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSwipeBack() {
        this.fragment.getActivity().onBackPressed();
    }
}
