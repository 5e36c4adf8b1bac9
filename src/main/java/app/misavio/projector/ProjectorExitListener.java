/*
 * Cancel handler for the upload dialog; it finishes the settings activity reached through the file
 * holder, so nothing is sent.
 */
package app.misavio.projector;

import android.content.DialogInterface;

import com.elnoren.mobile.misavio.coursescreen.ProjectorSettingsActivity;

public class ProjectorExitListener implements DialogInterface.OnClickListener {

    public final ProjectorSettingsActivity.FileHolder owner;

    public ProjectorExitListener(final ProjectorSettingsActivity.FileHolder o) {
        owner = o;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        owner.activity.finish();
    }
}
