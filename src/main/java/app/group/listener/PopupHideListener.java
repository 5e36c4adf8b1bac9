/*
 * Hides the view it was built with whenever the popup window is dismissed, however the dismissal
 * happened.
 */
package app.group.listener;

import android.view.View;
import android.widget.PopupWindow;

public class PopupHideListener implements PopupWindow.OnDismissListener {

    public final TopicListFragment fragment;
    public final View view;

    public PopupHideListener(TopicListFragment fragment, View view) {
        this.fragment = fragment;
        this.view = view;
    }

    @Override
    public void onDismiss() {
        view.setVisibility(View.GONE);
    }
}
