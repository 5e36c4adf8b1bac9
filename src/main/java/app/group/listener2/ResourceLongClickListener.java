/*
 * Long-pressing a resource opens its editor. The activity's current resource is stored in the
 * shared editor bridge, an edit intent for the activity's group is built, and the editor starts
 * for a result.
 */
package app.group.listener2;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.elnoren.mobile.group.ui.GroupResourceActivity;

public class ResourceLongClickListener implements AdapterView.OnItemLongClickListener {
    public final GroupResourceActivity activity;

    public ResourceLongClickListener(final GroupResourceActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> adapterView, View view, int position, long id) {
        // The resource comes from the activity, not from the pressed position, and it must be in
        // the bridge before createEditIntent runs.
        ResourceEditorBridge.getInstance().setSelectedResource(GroupResourceActivity.getCurrentResource(this.activity));
        Intent intent = ResourceEditorBridge.getInstance().createEditIntent(this.activity, GroupResourceActivity.getGroup(this.activity));
        this.activity.startActivityForResult(intent, 65317);
        // Returning true consumes the long press, so no item click follows it.
        return true;
    }
}
