/*
 * Positive-button handler for the delete confirmation in SubscriptSearchFragment. It closes
 * swiped-open rows, then deletes using the position and resource captured when the dialog was
 * built.
 */
package app.resource.folder;

import android.content.DialogInterface;

import com.elnoren.mobile.resource.Resource;

public class ConfirmDeleteListener2 implements DialogInterface.OnClickListener {
    public final SubscriptSearchFragment owner;
    /**
     * Captured when the dialog was built and passed unchanged to performDelete together with
     * resource.
     */
    public final int position;
    public final Resource resource;

    public ConfirmDeleteListener2(SubscriptSearchFragment owner, int position, Resource resource) {
        this.owner = owner;
        this.position = position;
        this.resource = resource;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        SubscriptSearchFragment.getListView(owner).closeOpenedItems();
        SubscriptSearchFragment.performDelete(owner, position, resource);
    }
}
