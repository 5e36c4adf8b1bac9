package app.live.ui;

import android.content.DialogInterface;

import com.elnoren.mobile.live.LiveReplay;

/**
 * Dialog button that closes the dialog and opens the screen that lets the app draw its float window.
 */
public class ReplayBackListener  implements DialogInterface.OnClickListener {

    public final LiveReplay replay;

    public ReplayBackListener(LiveReplay replay) {
        this.replay = replay;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        ChatToastUtil.requestOverlayPermission(replay.getContext());
    }
}
