/*
 * Long-press handler for one resource in ResourceAdapter2 that passes it to the adapter listener's
 * onOpenRelative. It always returns true, so the press is consumed even when no listener is set.
 */
package app.resource.ui;

import android.view.View;

import com.elnoren.mobile.resource.Resource;

public class ResourceLongClickListener implements View.OnLongClickListener {

    public final ResourceAdapter2 adapter;
    public final Resource resource;

    public ResourceLongClickListener(ResourceAdapter2 adapter, Resource resource) {
        this.adapter = adapter;
        this.resource = resource;
    }

    @Override
    public boolean onLongClick(View view) {
        if (ResourceAdapter2.getListener(adapter) != null) {
            ResourceAdapter2.getListener(adapter).onOpenRelative(resource);
        }
        return true;
    }

}
