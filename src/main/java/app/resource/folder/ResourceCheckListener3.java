/*
 * Ties one row's checkbox to one resource and reports each checked or unchecked change to the
 * adapter's selection listener.
 */
package app.resource.folder;

import android.widget.CompoundButton;

import com.elnoren.mobile.resource.Resource;

public class ResourceCheckListener3 implements CompoundButton.OnCheckedChangeListener {
    public final ResourceListAdapter adapter;
    public final Resource resource;

    public ResourceCheckListener3(ResourceListAdapter adapter, Resource resource) {
        this.adapter = adapter;
        this.resource = resource;

    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Both branches pass the resource captured when the listener was built, so a row that
        // shows another resource needs a new listener.
        if (isChecked) {
            ResourceListAdapter.getSelectionListener(adapter).onItemChecked(resource);
        } else {
            ResourceListAdapter.getSelectionListener(adapter).onItemUnchecked(resource);
        }
    }
}
