/*
 * Dialog button handler that closes the dialog first and then turns the float-view setting off
 * through LiveLauncher for the replay's context.
 */
package app.live.ui;

import android.content.DialogInterface;

import com.elnoren.mobile.live.LiveReplay;

public class ReplayExitListener implements DialogInterface.OnClickListener {

    public final LiveReplay replay;

    public ReplayExitListener(LiveReplay replay) {
        this.replay = replay;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        LiveLauncher.setFloatViewOpen(replay.getContext(), false);
    }
}
