/*
 * Dialog button handler that removes the video from its attachment item, whichever button index
 * the dialog passes.
 */
package app.note.listener;

import android.content.DialogInterface;

import com.elnoren.mobile.note.widget.ViewAttachmentNewVideo;

public class VideoRemoveClickListener implements DialogInterface.OnClickListener  {
    public final ViewAttachmentNewVideo video;

    public VideoRemoveClickListener(ViewAttachmentNewVideo video) {
        this.video = video;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        ViewAttachmentNewVideo.removeVideo(video);
    }
}
