/*
 * Binds a material's data id to the dialog's confirm button. Any click calls deleteResource with
 * that id, ignoring the button index; the dialog itself is not touched here.
 */
package app.course.chapter;

import android.content.DialogInterface;

/**
 * Confirm of the delete-material dialog: deletes the material with the given data id.
 */
public class ResourceDeleteConfirmListener implements DialogInterface.OnClickListener {
    public final CourseResourceFragment fragment;
    public final String dataId;

    public ResourceDeleteConfirmListener(CourseResourceFragment fragment, String dataId) {
        this.fragment = fragment;
        this.dataId = dataId;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        CourseResourceFragment.deleteResource(fragment, dataId);
    }
}
