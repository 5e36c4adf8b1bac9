/*
 * Dialog button handler that dismisses the org-id dialog held by the profile fragment, not the
 * DialogInterface passed to onClick.
 */
package app.login.avatar;

import android.content.DialogInterface;

public class DismissPopupListener implements DialogInterface.OnClickListener {
    public final PersonProfileFragment fragment;

    public DismissPopupListener(PersonProfileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        PersonProfileFragment.getOrgIdDialog(fragment).dismiss();
    }
}
