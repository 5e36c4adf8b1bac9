/*
 * Handles the positive button of the float-window permission dialog. It dismisses the dialog and
 * then has ChatToastUtil open the overlay permission screen for the owner's activity.
 */
package app.live.ui;

import android.content.DialogInterface;

/**
 * "Turn on" of the float window question: closes the dialog and opens the screen that lets the
 * app draw its float window.
 */
public class DismissCloseListener implements DialogInterface.OnClickListener {
    public final LiveActivityListener owner;

    public DismissCloseListener(LiveActivityListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        ChatToastUtil.requestOverlayPermission(owner.activity);
    }
}
