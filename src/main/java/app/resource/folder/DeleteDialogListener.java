package app.resource.folder;

import android.content.DialogInterface;

import com.elnoren.mobile.resource.Resource;

import app.resource.ui.ResourceCache;

/**
 * Implements `DialogInterface.OnClickListener` to handle the cancel favorite operation.
 */
public class DeleteDialogListener implements DialogInterface.OnClickListener {
    public final FolderSelectFragment fragment;
    public final Resource resource;
    public final boolean isFavorite;

    /**
     * Removes a resource when the dialog button is clicked.
     *
     * @param fragment the corresponding folder select fragment
     * @param resource the resource to be removed
     * @param isFavorite selects which success message is shown
     */
    public DeleteDialogListener(FolderSelectFragment fragment,
                                Resource resource,
                                boolean isFavorite) {
        this.fragment = fragment;
        this.resource = resource;
        this.isFavorite = isFavorite;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // Runs the cache operation with the fragment's context; the result is reported through
        // DeleteResultCallback, which reads isFavorite.
        ResourceCache.initForAccount(fragment.getContext())
                .operateOnResource(fragment.getContext(), resource, new DeleteResultCallback(this));
    }
}
