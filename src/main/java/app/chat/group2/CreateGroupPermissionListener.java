/*
 * Dialog button handler that sends the user to the system location settings from the face-to-face
 * group creation screen. It uses request code 10500, so the activity can tell this return apart
 * from its other results.
 */
package app.chat.group2;

import android.content.DialogInterface;

import app.location.LocationUtils;

import com.elnoren.mobile.chat.ui.FaceToFaceCreateGroupActivity;

public class CreateGroupPermissionListener implements DialogInterface.OnClickListener {
    public final FaceToFaceCreateGroupActivity activity;

    public CreateGroupPermissionListener(FaceToFaceCreateGroupActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        LocationUtils.openLocationSettings(activity, 10500);
    }
}
