/*
 * When the dialog button is clicked, opens the system location settings from the owner's viewer
 * fragment, passing request code 10500 as it stands.
 */
package app.jsbridge.handler;

import android.content.DialogInterface;

import app.location.LocationUtils;

public class LoginDialogListener implements DialogInterface.OnClickListener {

    public final LocationHandler owner;

    public LoginDialogListener(LocationHandler owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        LocationUtils.openLocationSettings(owner.getViewerFragment(), 10500);
    }

}
