/*
 * Passes a resource row's checkbox change to the adapter's check listener as onResourceChecked,
 * with the new state and the row's resource.
 */
package app.group.listener2;

import android.widget.CompoundButton;

import com.elnoren.mobile.group.ui.GroupResourceAdapter;
import com.elnoren.mobile.resource.Resource;

public class ResourceCheckedListener implements CompoundButton.OnCheckedChangeListener {
    public final GroupResourceAdapter adapter;
    public final Resource resource;

    public ResourceCheckedListener(GroupResourceAdapter adapter, Resource resource) {
        this.adapter = adapter;
        this.resource = resource;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Both branches make the same call and pass isChecked through, so checking and unchecking
        // reach one method.
        if (isChecked) {
            // The check listener is used without a null check, so it must be set first.
            GroupResourceAdapter.getCheckListener(adapter).onResourceChecked(isChecked, resource);
        } else {
            GroupResourceAdapter.getCheckListener(adapter).onResourceChecked(isChecked, resource);
        }
    }
}
