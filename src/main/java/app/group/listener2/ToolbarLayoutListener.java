package app.group.listener2;

import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Once the topic page's toolbar is laid out, keeps the title between the buttons: its width is
 * limited to what the wider side's buttons leave free on both sides, so it stays centred.
 */
public class ToolbarLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final TopicBodyFragment fragment;

    public ToolbarLayoutListener(TopicBodyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onGlobalLayout() {
        View toolbar = fragment.toolbar;
        int width = toolbar.getWidth();
        if (width <= 0 || fragment.titleView == null) {
            return;
        }
        toolbar.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        int left = fragment.leftButton != null && fragment.leftButton.getVisibility() == View.VISIBLE
                ? fragment.leftButton.getRight() : 0;
        int right = width;
        if (fragment.rightButton != null && fragment.rightButton.getVisibility() == View.VISIBLE) {
            right = Math.min(right, fragment.rightButton.getLeft());
        }
        if (fragment.rightButton2 != null && fragment.rightButton2.getVisibility() == View.VISIBLE) {
            right = Math.min(right, fragment.rightButton2.getLeft());
        }
        int side = Math.max(left, width - right);
        fragment.titleView.setMaxWidth(Math.max(0, width - 2 * side));
    }
}
