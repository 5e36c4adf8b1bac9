/*
 * Dialog button listener holding one resource: when its button is pressed, it passes that resource
 * to SubjectListFragment's move routine for the owning fragment, without checking the button
 * index.
 */
package app.resource.ui;

import android.content.DialogInterface;

import com.elnoren.mobile.resource.Resource;

public class ResourceDeleteConfirmListener implements DialogInterface.OnClickListener {
    public final SubjectListFragment owner;
    public final Resource resource;

    public ResourceDeleteConfirmListener(SubjectListFragment fragment, Resource subject) {
        owner = fragment;
        this.resource = subject;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        SubjectListFragment.accessMoveResource(owner, resource);
    }
}
