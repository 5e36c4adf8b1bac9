/*
 * Dialog button handler for the streamer that closes the dialog first and then switches the
 * float-view setting off through LiveLauncher for the streamer's context.
 */
package app.live.ui;

import android.content.DialogInterface;

import com.elnoren.mobile.live.LiveStreamer;

public class StreamExitListener implements DialogInterface.OnClickListener {

    public final LiveStreamer streamer;

    public StreamExitListener(final LiveStreamer streamer) {
        this.streamer = streamer;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        LiveLauncher.setFloatViewOpen(streamer.getContext(), false);
    }
}
