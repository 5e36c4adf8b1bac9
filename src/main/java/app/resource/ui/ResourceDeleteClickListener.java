/*
 * Dialog button handler that dismisses the dialog, then passes the resource it was built with to
 * SearchFragment.deleteResource.
 */
package app.resource.ui;

import android.content.DialogInterface;

import com.elnoren.mobile.resource.Resource;

public class ResourceDeleteClickListener implements DialogInterface.OnClickListener {
	public final SearchFragment owner;
    public final Resource resource;

    public ResourceDeleteClickListener(SearchFragment owner, Resource resource) {
        this.owner = owner;
        this.resource = resource;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
	    SearchFragment.deleteResource(owner, resource);
    }
}
