/*
 * Dialog button handler that closes the dialog and then finishes the location map activity, so the
 * dialog window is gone before its activity ends.
 */
package app.chat.group2;

import android.content.DialogInterface;

import com.elnoren.mobile.chat.ui.ShowLocationMapActivity;

public class DismissAndFinishListener
    implements DialogInterface.OnClickListener {
    public final ShowLocationMapActivity activity;

    public DismissAndFinishListener(ShowLocationMapActivity showLocationMapActivity) {
        activity = showLocationMapActivity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
        activity.finish();
    }
}
