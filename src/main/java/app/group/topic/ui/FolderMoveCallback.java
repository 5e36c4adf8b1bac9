/*
 * Drag handler for the folder list on the batch edit screen. Each real move shows the save-order
 * view, notifies the adapter and swaps the two folders in the activity's list; swipes do nothing.
 */
package app.group.topic.ui;

import android.view.View;

import com.elnoren.mobile.group.topic.BatchEditTopicFolderActivity;

import app.chat.attach.ItemTouchCallback;

import java.util.Collections;

public class FolderMoveCallback implements ItemTouchCallback.TouchActionListener {

    public final BatchEditTopicFolderActivity activity;

    public FolderMoveCallback(BatchEditTopicFolderActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onMove(int fromPosition, int toPosition) {
        // Dropping an item on its own position reports success without showing the save view,
        // because the order has not changed.
        if (fromPosition == toPosition) {
            return true;
        }
        BatchEditTopicFolderActivity.getSaveOrderView(activity).setVisibility(View.VISIBLE);
        BatchEditTopicFolderActivity.getFolderAdapter(activity).notifyItemMoved(fromPosition, toPosition);
        // Collections.swap exchanges only these two entries, so it matches notifyItemMoved when
        // the positions are adjacent; for example, 2 to 3 swaps those two folders.
        Collections.swap(BatchEditTopicFolderActivity.getFolderList(activity), fromPosition, toPosition);
        return true;
    }

    @Override
    public void onItemSwiped(int position) {

    }
}
