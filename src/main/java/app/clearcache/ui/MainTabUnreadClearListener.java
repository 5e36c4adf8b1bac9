/*
 * Drag listener for a tab's unread-count badge: as soon as a drag starts, it asks the main tab
 * activity to clear all unread messages, passing null.
 */
package app.clearcache.ui;

import com.elnoren.mobile.chat.widget.TabNumberView;
import com.elnoren.mobile.main.ui.MainTabActivity;

public class MainTabUnreadClearListener implements TabNumberView.DragViewListener {
    public final MainTabActivity activity;

    public MainTabUnreadClearListener(MainTabActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDragStart() {
        activity.clearAllNoReadMessage(null);
    }
}
