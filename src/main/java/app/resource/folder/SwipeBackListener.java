/*
 * Treats a completed swipe-back gesture like a back press by calling the fragment's onBackPressed,
 * adding no state or checks.
 */
package app.resource.folder;

import com.elnoren.mobile.resource.ui.FolderShelfFragment;
import com.fanzhou.widget.SwipeBackLayout;

/**
 * Implements `OnSwipeBackListener` to handle swiping to go back.
 */
public class SwipeBackListener implements SwipeBackLayout.OnSwipeBackListener {
    public final FolderShelfFragment fragment;

    public SwipeBackListener(FolderShelfFragment fragment) {this.fragment = fragment;}

    @Override
    public void onSwipeBack() {
        fragment.onBackPressed();
    }

}
