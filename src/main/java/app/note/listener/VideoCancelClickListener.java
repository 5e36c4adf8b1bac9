/*
 * Dialog button handler that cancels the video item's upload. The dialog and the button index are
 * ignored.
 */
package app.note.listener;

import android.content.DialogInterface;

import com.elnoren.mobile.note.widget.ViewAttachmentNewVideo;

public class VideoCancelClickListener implements DialogInterface.OnClickListener{
    public final ViewAttachmentNewVideo video;

    public VideoCancelClickListener(ViewAttachmentNewVideo video) {
        this.video = video;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        video.cancelUpload();
    }
}
