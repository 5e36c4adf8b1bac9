/*
 * Dialog button listener that plays the captured FileRelation on the captured video view,
 * whichever button was pressed.
 */
package app.note.listener;

import android.content.DialogInterface;

import com.elnoren.mobile.note.bean.FileRelation;
import com.elnoren.mobile.note.widget.ViewAttachmentVideo;

public class VideoRelationClickListener implements DialogInterface.OnClickListener {
    public final ViewAttachmentVideo videoView;
    /**
     * The relation chosen when the dialog was built; playVideo receives exactly this object.
     */
    public final FileRelation relation;

    public VideoRelationClickListener(ViewAttachmentVideo video, FileRelation relation) {
        this.videoView = video;
        this.relation = relation;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        videoView.playVideo(relation);
    }
}
