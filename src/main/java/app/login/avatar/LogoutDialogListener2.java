/*
 * Dialog button handler that opens the unit page for the profile fragment through
 * PersonProfileFragment.openUnitPageFor, ignoring which button was pressed.
 */
package app.login.avatar;

import android.content.DialogInterface;

public class LogoutDialogListener2 implements DialogInterface.OnClickListener {
    public final PersonProfileFragment fragment;

    public LogoutDialogListener2(PersonProfileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        PersonProfileFragment.openUnitPageFor(fragment);
    }
}
