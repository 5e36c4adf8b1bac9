/*
 * Long-pressing an image cell in CreateTopicActivity's topic grid opens the image menu for that
 * position. Long presses on the add-button cell are ignored.
 */
package app.group.listener2;

import android.view.View;

import com.elnoren.mobile.group.ui.CreateTopicActivity;
import com.elnoren.mobile.group.widget.TopicGridView;

public class TopicGridItemLongClickListener implements TopicGridView.OnItemLongClickListener {
    public final CreateTopicActivity activity;

    public TopicGridItemLongClickListener(CreateTopicActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onItemLongClick(View view, int position) {
        // the last cell is the add button
        if (position == CreateTopicActivity.getSelectedImages(activity).size()) {
            // Example: with 3 selected images, positions 0 to 2 open the menu, and position 3
            // returns false, leaving the long press unconsumed.
            return false;
        }
        CreateTopicActivity.showImageMenu(activity, view, position);
        return true;
    }
}
