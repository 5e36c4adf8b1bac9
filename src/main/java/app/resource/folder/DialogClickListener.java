/*
 * Dismisses the dialog it is attached to and closes any swiped-open row in the
 * SubscriptSearchFragment held by the ResourceItemListener3 that created it.
 */
package app.resource.folder;

import android.content.DialogInterface;

public class DialogClickListener implements DialogInterface.OnClickListener {
    public final ResourceItemListener3 owner;

    public DialogClickListener(ResourceItemListener3 owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
        SubscriptSearchFragment.getListView(owner.fragment).closeOpenedItems();
    }
}
