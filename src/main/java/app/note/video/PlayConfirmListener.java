/*
 * Handles the OK button of the mobile-network dialog by passing the stored relation and video to
 * playRelation, which plays a local copy or starts the download; the which value is not checked.
 */
package app.note.video;

import android.content.DialogInterface;

import com.elnoren.mobile.note.bean.AttVideo;
import com.elnoren.mobile.note.bean.FileRelation;

/**
 * 用户同意流量播放
 */
public class PlayConfirmListener implements DialogInterface.OnClickListener {
    public final VideoPlayerManager owner;
    public final FileRelation relation;
    public final AttVideo video;

    public PlayConfirmListener(VideoPlayerManager owner, FileRelation relation, AttVideo video) {
        this.owner = owner;
        this.relation = relation;
        this.video = video;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        owner.playRelation(relation, video);
    }
}
