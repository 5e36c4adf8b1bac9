package app.misavio.listener;

import com.fanzhou.widget.SwipeBackLayout;

/**
 * When the swipe-back layout reports a swipe, the fragment's host activity handles it the same way
 * as a back press.
 */
public class SwipeBackListener implements SwipeBackLayout.OnSwipeBackListener {

    @Override
    public void onSwipeBack() {
        this.fragment.getActivity().onBackPressed();
    }

    public final ClassPptListFragment fragment;

    public SwipeBackListener(ClassPptListFragment fragment) {
        this.fragment = fragment;
    }
}
