/*
 * Keeps FolderSortFragment's folder list in step with drag-sort drops, and marks the fragment as
 * modified whenever the order actually changes.
 */
package app.group.listener2;

import com.mobeta.android.dslv.DragSortListView;

/**
 * Drag-sort drop callback that moves a folder from one position to another.
 */
public class DragDropListener implements DragSortListView.DropListener {
    public final FolderSortFragment fragment;

    public DragDropListener(FolderSortFragment folderSortFragment) {
        this.fragment = folderSortFragment;
    }

    @Override
    public void drop(int from, int to) {
        // A drop onto the item's own position changes nothing, so the modified flag stays as it
        // was.
        if (from != to) {
            FolderSortFragment.setModified(this.fragment, true);
            // The item is removed first and then inserted. For example, moving from 0 to 2 in
            // [A,B,C] gives [B,C,A], because index 2 is applied to the list after the removal.
            FolderSortFragment.getFolders(this.fragment).add(to, FolderSortFragment.getFolders(this.fragment).remove(from));
            FolderSortFragment.getFolderAdapter(this.fragment).notifyDataSetChanged();
        }
    }
}
