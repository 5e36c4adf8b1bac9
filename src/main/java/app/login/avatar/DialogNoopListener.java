/*
 * Dialog button handler with an empty click body, so pressing the button runs no code of its own.
 */
package app.login.avatar;

import android.content.DialogInterface;

public class DialogNoopListener implements DialogInterface.OnClickListener {
    public final PersonProfileFragment fragment;

    public DialogNoopListener(PersonProfileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
