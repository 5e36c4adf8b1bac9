/*
 * Confirms deletion of the note item picked in the option menu. RecorderMenuItemListener2 passes
 * this listener to the delete dialog, and a click removes the item at the selected position and
 * tells the adapter.
 */
package app.garvotor.listeners;

import android.view.View;

import com.selnevio.garvotor.activity.GarvoTorActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class DeleteItemClickListener implements View.OnClickListener {

    public final RecorderMenuItemListener2 owner;

    public DeleteItemClickListener(RecorderMenuItemListener2 owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        // The selected position must still be a valid index into the note list here, or remove
        // throws.
        GarvoTorActivity.getNoteItems(owner.activity).remove(GarvoTorActivity.getSelectedPosition(owner.activity));
        GarvoTorActivity.getNoteAdapter(owner.activity).notifyItemRemoved(GarvoTorActivity.getSelectedPosition(owner.activity));
        GarvoTorActivity.getNoteAdapter(owner.activity).notifyDataSetChanged();
        NBSActionInstrumentation.onClickEventExit();
    }
}
