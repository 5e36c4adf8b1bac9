/*
 * Long-click handler for the notice creation screen's topic grid that opens an item menu for grid
 * items.
 */
package app.notice.ui;

import android.view.View;

import com.elnoren.mobile.group.widget.TopicGridView;
import com.elnoren.mobile.notify.ui.CreateNoticeActivity2;

public class TopicGridLongClickListener implements TopicGridView.OnItemLongClickListener {
    public final CreateNoticeActivity2 activity;

    public TopicGridLongClickListener(CreateNoticeActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public boolean onItemLongClick(View view, int position) {
        // Position equal to the item count is the slot after the last item. Returning false there
        // leaves that long click unhandled, and no menu opens.
        if (position == CreateNoticeActivity2.getGridItems(activity).size()) {
            return false;
        } else {
            CreateNoticeActivity2.showItemMenu(activity, view, position);
            return true;
        }
    }
}
