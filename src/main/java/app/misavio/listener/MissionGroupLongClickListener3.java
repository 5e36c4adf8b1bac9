/*
 * Handles a long press on a list item: when the item is a MissionGroup, the owning
 * MissionSelectFragment refreshes its mode.
 */
package app.misavio.listener;

import android.view.View;
import android.widget.AdapterView;

import com.elnoren.misavio.common.model.MissionGroup;

public class MissionGroupLongClickListener3 implements AdapterView.OnItemLongClickListener {
    private final MissionSelectFragment owner;

    MissionGroupLongClickListener3(MissionSelectFragment owner) {
        this.owner = owner;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        Object item = parent.getItemAtPosition(position);
        if (item instanceof MissionGroup) {
            MissionSelectFragment.refreshActivityMode(owner);
        }
        // Returning false marks the long press as not consumed, so Android can still run other
        // long-click handling.
        return false;
    }
}
