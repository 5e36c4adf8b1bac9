package app.group.listener2;

import com.mobeta.android.dslv.DragSortListView;

/**
 * Drag-sort drop callback that moves a folder from position i to position i2.
 */
public class DragDropListener implements DragSortListView.DropListener {
    public final FolderSortFragment fragment;

    public DragDropListener(FolderSortFragment folderSortFragment) {
        this.fragment = folderSortFragment;
    }

    @Override
    public void drop(int i, int i2) {
        // A drop onto the same position is ignored, so the list is not marked as modified.
        if (i != i2) {
            FolderSortFragment.setModified(this.fragment, true);
            // Remove-then-add shifts the items in between. For example, moving 0 to 2 in [A,B,C]
            // gives [B,C,A].
            FolderSortFragment.getFolders(this.fragment).add(i2, FolderSortFragment.getFolders(this.fragment).remove(i));
            FolderSortFragment.getFolderAdapter(this.fragment).notifyDataSetChanged();
        }
    }
}
