package app.live.ui;

import android.content.DialogInterface;

/**
 * Dialog button handler that closes the dialog and then opens the overlay permission screen for the owner's
 * activity.
 */
public class StopDialogListener implements DialogInterface.OnClickListener
{
    public final ReplayActivityListener owner;


    public StopDialogListener(ReplayActivityListener owner)
    {
        this.owner = owner;
    }


    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        dialog.dismiss();
        ChatToastUtil.requestOverlayPermission(owner.activity);
    }
}
