/*
 * OK-button handler for the mobile-data warning dialog built by VideoPlayController. When pressed,
 * it passes the relation's URL, the video and two stored strings on to the controller's
 * PlayUrlCallback.
 */
package app.video.attachment;

import android.content.DialogInterface;

import com.elnoren.mobile.note.bean.AttVideo;
import com.elnoren.mobile.note.bean.FileRelation;

public class ConfirmPlayListener implements DialogInterface.OnClickListener {

    public final VideoPlayController owner;

    public final FileRelation relation;

    public final AttVideo video;

    /**
     * path and cover are passed unchanged as the third and fourth arguments of onPlayUrlReady.
     */
    public final String path;

    public final String cover;

    public ConfirmPlayListener(VideoPlayController owner, FileRelation relation, AttVideo video, String path, String cover) {
        this.owner = owner;
        this.relation = relation;
        this.video = video;
        this.path = path;
        this.cover = cover;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The callback is read from the controller at press time. If none is set by then, the
        // press does nothing.
        if (VideoPlayController.getListener(owner) != null) {
            VideoPlayController.getListener(owner).onPlayUrlReady(relation.getUrl(), video, path, cover);
        }
    }
}
