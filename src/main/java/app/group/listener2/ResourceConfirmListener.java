/*
 * Dialog button handler that runs a resource operation after the dialog click. The shared resource
 * cache acts on the stored resource, using the host listener's activity, and reports to a delete
 * listener that is built around this object. The button index is ignored.
 */
package app.group.listener2;

import android.content.DialogInterface;

import com.elnoren.mobile.resource.Resource;

import app.resource.ui.ResourceCache;

public class ResourceConfirmListener implements DialogInterface.OnClickListener
{

    public final ResourceActionListener host;
    public final Resource resource;
    public final boolean confirmed;

    public ResourceConfirmListener(ResourceActionListener resourceActionListener, Resource resource, boolean confirmed)
    {
        this.host = resourceActionListener;
        this.resource = resource;
        this.confirmed = confirmed;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i)
    {
        ResourceCache.getInstance().operateOnResource(this.host.activity, this.resource, new ResourceDeleteListener2(this));
    }
}
