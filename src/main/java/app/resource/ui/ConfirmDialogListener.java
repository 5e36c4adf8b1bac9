/*
 * Confirmation-button handler for a removal: it closes the dialog, then asks the collector to
 * remove the captured resource, passing along the remote-removal flag and the result callback.
 */
package app.resource.ui;

import android.content.Context;
import android.content.DialogInterface;

import com.elnoren.mobile.resource.Resource;

public class ConfirmDialogListener implements DialogInterface.OnClickListener {

	public final ResourceCollector owner;

	public final Context context;

	public final Resource resource;

	/**
	 * Holds the removeRemote constructor argument unchanged.
	 */
	public final boolean checked;

	public final ResourceCollector.OnCollectListener callback;

	public ConfirmDialogListener(ResourceCollector collector, Context context, Resource resource,
								 boolean removeRemote, ResourceCollector.OnCollectListener callback) {
		this.owner = collector;
		this.context = context;
		this.resource = resource;
		this.checked = removeRemote;
		this.callback = callback;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Dismissing first closes the dialog before removal starts, whatever the removal's
		// outcome.
		dialog.dismiss();
		ResourceCollector.removeResourceWith(owner, context, resource, checked, callback);
	}

}
