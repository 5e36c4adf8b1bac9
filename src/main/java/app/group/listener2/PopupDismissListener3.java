/*
 * Popup dismiss handler that sets the settings view given at construction to GONE each time the
 * popup closes, so the view's visibility follows the popup.
 */
package app.group.listener2;

import app.study.main.group.topic.TopicListFragment2;

import android.view.View;
import android.widget.PopupWindow;

public class PopupDismissListener3 implements PopupWindow.OnDismissListener {
    public final TopicListFragment2 owner;
    public final View view;

    public PopupDismissListener3(TopicListFragment2 owner, View settingView) {
        this.owner = owner;
        this.view = settingView;
    }

    @Override
    public void onDismiss() {
        view.setVisibility(View.GONE);
    }
}
