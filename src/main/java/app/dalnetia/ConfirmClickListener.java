/*
 * Dialog button handler that closes the dialog and then starts playback through
 * SubjectAudioPlayer.startPlaying, using the player, context, file list and position captured when
 * the listener was built.
 */
package app.dalnetia;

import android.content.Context;
import android.content.DialogInterface;

import java.util.List;

public class ConfirmClickListener implements DialogInterface.OnClickListener {
    public final SubjectAudioPlayer owner;
    public final Context context;
    public final List files;
    public final int position;

    public ConfirmClickListener(SubjectAudioPlayer owner, Context context, List files, int position) {
        this.owner = owner;
        this.context = context;
        this.files = files;
        this.position = position;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        SubjectAudioPlayer.startPlaying(owner, context, files, position);
    }
}
