/*
 * When the dialog button is clicked, this handler passes its stored resource to
 * SubjectListFragment.editResource for the stored fragment. It ignores the dialog and the which
 * index.
 */
package app.resource.folder;

import android.content.DialogInterface;

import com.elnoren.mobile.resource.Resource;

public class ConfirmDeleteListener implements DialogInterface.OnClickListener {
    public final SubjectListFragment presenter;
    public final Resource resource;

    public ConfirmDeleteListener(SubjectListFragment presenter, Resource resource) {
        this.presenter = presenter;
        this.resource = resource;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        SubjectListFragment.editResource(presenter, resource);
    }
}
