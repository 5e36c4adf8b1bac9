/*
 * Handles a dialog button for a swiped resource row. It closes the open swipe and then asks
 * SubscriptSearchFragment to delete the stored resource at the stored position, using the owner's
 * fragment.
 */
package app.resource.folder;

import android.content.DialogInterface;

import com.elnoren.mobile.resource.Resource;

public class ResourceActionListener2 implements DialogInterface.OnClickListener {

    public final ResourceItemListener3 owner;
    public final int position;
    public final Resource resource;

    public ResourceActionListener2(ResourceItemListener3 owner, int position, Resource resource) {
        this.owner = owner;
        this.position = position;
        this.resource = resource;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The button index is not read, so whichever button this is set on closes the row and runs
        // the delete.
        SubscriptSearchFragment.getListView(this.owner.fragment).closeSwipedItem();
        SubscriptSearchFragment.performDelete(this.owner.fragment, this.position, this.resource);
    }
}
