/*
 * A dialog button handler that, whichever button index it receives, opens the Resource it was
 * built with through SearchResultFragment.openResourceStatic on its owner's fragment.
 */
package app.resource.ui;

import android.content.DialogInterface;

import com.elnoren.mobile.resource.Resource;

public class DialogDeleteListener implements DialogInterface.OnClickListener {
    public final DeleteConfirmListener3 owner;
    public final Resource resource;

    public DialogDeleteListener(DeleteConfirmListener3 owner, Resource resource) {
        this.owner = owner;
        this.resource = resource;
    }

    @Override public void onClick(DialogInterface dialog, int which) {
        SearchResultFragment.openResourceStatic(owner.fragment, resource);
    }
}
