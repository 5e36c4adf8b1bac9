/*
 * Dialog button handler that starts SubjectAudioPlayer.playList with the context, list, start
 * position and grouping captured at construction.
 */
package app.attachment.ui;

import android.content.Context;
import android.content.DialogInterface;

import java.util.List;

public class ConfirmDialogListener implements DialogInterface.OnClickListener {
    public final Context context;
    public final List attachments;
    public final int position;
    public final int[][] groups;
    public final SubjectAudioPlayer manager;

    public ConfirmDialogListener(SubjectAudioPlayer manager, Context context, List attachments, int position, int[][] groups) {
        this.manager = manager;
        this.context = context;
        this.attachments = attachments;
        this.position = position;
        this.groups = groups;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The dialog is dismissed before playback starts, so it closes even if playList throws.
        dialog.dismiss();
        SubjectAudioPlayer.playList(manager, context, attachments, position, groups);
    }
}
