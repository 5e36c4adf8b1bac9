/*
 * Negative-button handler for the network-error dialog built by NetworkErrorTask; it runs the
 * player activity's back-press handling.
 */
package app.video.listener2;

import android.content.DialogInterface;

/**
 * 退出界面
 */
public class BackPressedDialogListener implements DialogInterface.OnClickListener {

    public final NetworkErrorTask owner;

    public BackPressedDialogListener(NetworkErrorTask owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface paramDialogInterface, int paramInt) {
        owner.activity.onBackPressed();
    }
}
