/*
 * Long pressing a MissionGroup row opens batch edit in the task edit fragment, and other row types
 * are ignored.
 */
package app.misavio.listener;

import android.view.View;
import android.widget.AdapterView;

import com.elnoren.misavio.common.model.MissionGroup;

public class MissionGroupLongClickListener implements AdapterView.OnItemLongClickListener {
    public final TaskEditFragment fragment;

    public MissionGroupLongClickListener(TaskEditFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        Object item = parent.getItemAtPosition(position);
        if (item instanceof MissionGroup) {
            TaskEditFragment.openBatchEditOf(fragment);
        }
        // Returning false reports the long press as unhandled to the AdapterView, even when batch
        // edit was opened.
        return false;
    }
}
