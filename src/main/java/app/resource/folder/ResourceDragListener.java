/*
 * Drop handler for the drag-sort list in ResourceEditFragment. An accepted drop moves the item
 * within the fragment's resource list, shows the OK button, marks the edit dirty and widens the
 * recorded range of touched positions.
 */
package app.resource.folder;

import android.view.View;

import com.elnoren.mobile.resource.Resource;
import com.mobeta.android.dslv.DragSortListView;

// 实现拖动操作接口
public class ResourceDragListener implements DragSortListView.DropListener {
    public final ResourceEditFragment owner;

    public ResourceDragListener(ResourceEditFragment owner) {
        this.owner = owner;
    }

    @Override
    public void drop(int from, int to) { // from、to 是两个item对应的position。
        if (from == to) {
            return;
        }
        Resource fromItem = ResourceEditFragment.getAdapter(owner).getItem(from);
        Resource toItem = ResourceEditFragment.getAdapter(owner).getItem(to);
        // A row with topsign 1 may only move among rows with topsign 1, and other rows only among
        // themselves; a mixed drop returns and leaves the list unchanged.
        if (fromItem.getTopsign() == 1 && toItem.getTopsign() != 1 || toItem.getTopsign() == 1 &&
                fromItem.getTopsign() != 1) {
            return;
        }
        ResourceEditFragment.getOkButton(owner).setVisibility(View.VISIBLE);
        // -1 marks that no range is recorded yet. The first drop seeds the range with from and to,
        // then the min and max lines put them in order. Example: a drop from 5 to 2 gives start 2
        // and end 5; a later drop from 7 to 6 widens the range to 2 and 7.
        if (ResourceEditFragment.getSelectedStart(owner) == -1 || ResourceEditFragment.getSelectedEnd(owner) == -1) {
            ResourceEditFragment.setSelectedStart(owner, from);
            ResourceEditFragment.setSelectedEnd(owner, to);
        }
        ResourceEditFragment.setSelectedStart(owner, Math.min(ResourceEditFragment.getSelectedStart(owner), from));
        ResourceEditFragment.setSelectedStart(owner, Math.min(ResourceEditFragment.getSelectedStart(owner), to));
        ResourceEditFragment.setSelectedEnd(owner, Math.max(ResourceEditFragment.getSelectedEnd(owner), from));
        ResourceEditFragment.setSelectedEnd(owner, Math.max(ResourceEditFragment.getSelectedEnd(owner), to));
        ResourceEditFragment.setDirty(owner, true);
        // The item is removed at from, then inserted at to in the shortened list. Example: [A, B,
        // C, D] with a drop from 0 to 2 becomes [B, C, A, D].
        ResourceEditFragment.getResourceList(owner).add(to, ResourceEditFragment.getResourceList(owner).remove(from));
        ResourceEditFragment.getAdapter(owner).notifyDataSetChanged();
    }

}
