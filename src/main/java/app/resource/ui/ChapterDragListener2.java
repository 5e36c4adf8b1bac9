/*
 * Reacts to drag start and drop in the resource editor list. When a drag starts, it records the
 * row's position. When the row is dropped next to a neighbour with a different topsign value, it
 * removes the row and puts it back beside rows of its own topsign. It then widens the activity's
 * drag range to cover both positions and calls onDragFinished.
 */
package app.resource.ui;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;

import com.elnoren.mobile.resource.Resource;
import com.elnoren.mobile.resource.ResourceListEditorActivity;

import app.widget.recycler.drag.ItemStateChangedListener;

public class ChapterDragListener2 implements ItemStateChangedListener {
    /**
     * The adapter position captured when dragging began. It may be -1 if the holder had no
     * position then, and the drop check rejects that value.
     */
    public int dragStart;
    public final ResourceListEditorActivity activity;

    public ChapterDragListener2(ResourceListEditorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStateChanged(RecyclerView.ViewHolder holder, int newState) {
        if (newState == ItemTouchHelper.ACTION_STATE_DRAG) {
            dragStart = holder.getAdapterPosition();
        } else if (newState == ItemTouchHelper.ACTION_STATE_IDLE) {
            int toV = holder.getAdapterPosition();
            // Skips drops that land back on the starting row, and drops where either position is
            // RecyclerView's no-position value of -1.
            if (toV != dragStart && dragStart >= 0 && toV >= 0) {
                ResourceListEditorActivity.setMoved(activity, true);
                // A row moved down is compared with the row above it, and a row moved up with the
                // row below it. Both indexes stay in range: moving down, toV-1 is at least
                // dragStart, and moving up, toV+1 is at most dragStart.
                boolean canMove = toV > dragStart ?
                        ResourceListEditorActivity.getResources(activity).get(toV - 1)
                                .getTopsign() != ResourceListEditorActivity
                                .getResources(activity).get(toV).getTopsign()
                        : ResourceListEditorActivity.getResources(activity)
                        .get(toV + 1).getTopsign() !=
                                ResourceListEditorActivity.getResources(activity).get(toV)
                                        .getTopsign();
                if (canMove) {
                    Resource resource = ResourceListEditorActivity.getResources(activity).remove(toV);
                    boolean inserted = false;
                    // A topsign 1 row goes just before the first row with another topsign, and any
                    // other row goes before the first row that shares its topsign. Example: with
                    // topsigns [1,1,0,0], row 0 dropped at 3 has a 0 above it. It is removed,
                    // giving [1,0,0], then reinserted at index 1, so toV becomes 1.
                    for (int i = 0; i < ResourceListEditorActivity.getResources(activity).size(); i++) {
                        if (resource.getTopsign() == 1 &&
                                ResourceListEditorActivity.getResources(activity).get(i).getTopsign()
                                        != resource.getTopsign()) {
                            ResourceListEditorActivity.getResources(activity).add(i, resource);
                            toV = i;
                            inserted = true;
                            break;
                        } else if (resource.getTopsign() != 1 &&
                                ResourceListEditorActivity.getResources(activity).get(i).getTopsign()
                                        == resource.getTopsign()) {
                            ResourceListEditorActivity.getResources(activity).add(i, resource);
                            toV = i;
                            inserted = true;
                            break;
                        }
                    }
                    // no matching group left: keep the item at the end
                    if (!inserted) {
                        ResourceListEditorActivity.getResources(activity).add(resource);
                        toV = ResourceListEditorActivity.getResources(activity).size() - 1;
                    }
                    // The whole list is refreshed because the reinsert can shift many rows at
                    // once.
                    ResourceListEditorActivity.getAdapter(activity).notifyDataSetChanged();
                }
                // The first drop after a reset, when either bound is still -1, seeds the range.
                // The min and max updates below then only widen it over later drops.
                if (ResourceListEditorActivity.getDragStart(activity) == -1 ||
                        ResourceListEditorActivity.getDragEnd(activity) == -1) {
                    ResourceListEditorActivity.setDragStart(activity, dragStart);
                    ResourceListEditorActivity.setDragEnd(activity, toV);
                }
                ResourceListEditorActivity.setDragStart(activity, Math.min(ResourceListEditorActivity.getDragStart(activity), dragStart));
                ResourceListEditorActivity.setDragStart(activity, Math.min(ResourceListEditorActivity.getDragStart(activity), toV));
                ResourceListEditorActivity.setDragEnd(activity, Math.max(ResourceListEditorActivity.getDragEnd(activity), dragStart));
                ResourceListEditorActivity.setDragEnd(activity, Math.max(ResourceListEditorActivity.getDragEnd(activity), toV));
                ResourceListEditorActivity.onDragFinished(activity);
            }
        }
    }
}
