/*
 * Passes each check-state change of a resource's checkbox to GroupResourceAdapter's listener as
 * setResourceChecked, with the new state and the resource captured at construction. Checked and
 * unchecked states both reach the listener through the same call.
 */
package app.group.listener2;

import android.widget.CompoundButton;

import com.elnoren.mobile.group.ui.GroupResourceAdapter;
import com.elnoren.mobile.resource.Resource;

public class ResourceCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final GroupResourceAdapter adapter;
    public final Resource resource;

    public ResourceCheckListener(GroupResourceAdapter adapter, Resource r) {
        this.adapter = adapter;
        this.resource = r;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            GroupResourceAdapter.getListener(adapter).setResourceChecked(isChecked, this.resource);
        } else {
            GroupResourceAdapter.getListener(adapter).setResourceChecked(isChecked, this.resource);
        }
    }
}
