/*
 * Long-click listener that refreshes the fragment's activity mode when the pressed item is a
 * MissionGroup. Other item types are ignored.
 */
package app.misavio.listener;

import android.view.View;
import android.widget.AdapterView;

import com.elnoren.misavio.common.model.MissionGroup;

public class MissionGroupLongClickListener2 implements AdapterView.OnItemLongClickListener {
    public final MissionSelectFragment activity;

    public MissionGroupLongClickListener2(MissionSelectFragment activity) {
        this.activity = activity;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        Object item = parent.getItemAtPosition(position);
        if (item instanceof MissionGroup) {
            MissionSelectFragment.refreshActivityMode(activity);
        }
        // Returning false leaves the long click unconsumed, so any other long-click handling still
        // runs.
        return false;
    }
}
