/*
 * Toggles the selection of a PPT item on click. It keeps the activity's selected-items map (keyed
 * by list position) and the item's own selected flag in step, then redraws only that row.
 */
package app.garvotor.sync;

import com.selnevio.garvotor.activity.syncClass.PptListActivity;
import com.selnevio.garvotor.activity.syncClass.entity.PptItem;

import recorder.adapter.PptAdapter;

public class PptSelectListener implements PptAdapter.PptItemListener{
    private final PptListActivity pptActivity;

    public PptSelectListener(PptListActivity activity){
        this.pptActivity = activity;
    }

    @Override
    public void onItemClick(int position) {
        PptItem pptItem = pptActivity.getItems().get(position);
        // A position already in the map is removed and deselected; otherwise it is added and
        // selected. Two clicks on the same row therefore return it to unselected.
        if(pptActivity.getSelectedItems().containsKey(position)){
            pptActivity.getSelectedItems().remove(position);
            pptItem.setSelected(false);
            pptActivity.getItems().set(position, pptItem);
        }else{
            pptActivity.getSelectedItems().put(position, pptItem);
            pptItem.setSelected(true);
            pptActivity.getItems().set(position, pptItem);
        }
        // Only the changed row is redrawn, which works because the list itself keeps the same size
        // and order.
        pptActivity.getAdapter().notifyItemChanged(position);
    }
}
