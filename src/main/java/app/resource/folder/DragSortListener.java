/*
 * Applies a drag-and-drop move to the sort fragment's item list and redraws its adapter.
 */
package app.resource.folder;

import com.mobeta.android.dslv.DragSortListView;

public class DragSortListener implements DragSortListView.DropListener {

    public final ResourceSortFragment owner;

    public DragSortListener(ResourceSortFragment owner) {
        this.owner = owner;
    }

    @Override
    public void drop(int from, int to) {
        // A drop onto its own position does nothing and does not set the changed flag.
        if (from != to) {
            ResourceSortFragment.setHasChanges(owner,true);
            // Removing first and then inserting shifts the later items. With [A,B,C,D], from 0 to
            // 2 gives [B,C,A,D].
            ResourceSortFragment.getItems(owner).add(to, ResourceSortFragment.getItems(owner).remove(from));
            ResourceSortFragment.getAdapter(owner).notifyDataSetChanged();
        }
    }
}
