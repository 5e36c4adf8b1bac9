/*
 * Connects the folder adapter to the batch edit activity. Checked state is read from the
 * activity's selection. Toggles add to or remove from that selection and then refresh the
 * selection views. A drag handle starts a drag through the activity's touch helper.
 */
package app.group.topic.ui;

import com.elnoren.mobile.group.TopicFolder;
import com.elnoren.mobile.group.topic.BatchEditTopicFolderActivity;

public class FolderSelectionCallbacks implements FolderAdapter.SelectionListener {

    public final BatchEditTopicFolderActivity activity;

    public FolderSelectionCallbacks(BatchEditTopicFolderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDragStart(FolderAdapter.FolderViewHolder holder) {
        BatchEditTopicFolderActivity.getItemTouchHelper(activity).startDrag(holder);
    }

    @Override
    public boolean isChecked(TopicFolder folder) {
        // A null folder counts as unchecked and is ignored on change, so this path never adds null
        // to the selection.
        if (folder == null) {
            return false;
        }
        return BatchEditTopicFolderActivity.isFolderSelected(activity, folder);
    }

    @Override
    public void onCheckedChanged(TopicFolder folder, boolean isChecked) {
        if (folder == null) {
            return;
        }
        if (isChecked) {
            // Checking adds straight to the activity's selected list, while unchecking goes
            // through removeSelectedFolder.
            BatchEditTopicFolderActivity.getSelectedFolders(activity).add(folder);
        } else {
            BatchEditTopicFolderActivity.removeSelectedFolder(activity, folder);
        }
        // Runs after either change, so the activity's selection views reflect the updated list.
        BatchEditTopicFolderActivity.updateSelectionViews(activity);
    }
}
