/*
 * Dialog button handler that dismisses the dialog and then requests the overlay permission using
 * the streamer's context.
 */
package app.live.ui;

import android.content.DialogInterface;

import com.elnoren.mobile.live.LiveStreamer;

public class StreamerDialogClickListener implements DialogInterface.OnClickListener {
    public final LiveStreamer streamer;

    public StreamerDialogClickListener(LiveStreamer streamer) {
        this.streamer = streamer;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The dialog is dismissed first, so it is not left open behind the permission request.
        dialog.dismiss();
        ChatToastUtil.requestOverlayPermission(streamer.getContext());
    }
}
