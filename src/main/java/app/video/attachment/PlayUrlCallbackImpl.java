/*
 * Receives a resolved play URL from VideoPlayController and starts playback in the activity. URLs
 * the activity judges local go to playLocal. All other URLs go to playOnline along with the hd and
 * sd strings.
 */
package app.video.attachment;

import com.elnoren.mobile.note.bean.AttVideo;
import com.elnoren.mobile.player.attachment.AttachmentVideoActivity;

public class PlayUrlCallbackImpl implements VideoPlayController.PlayUrlCallback {

    public final AttachmentVideoActivity activity;

    public PlayUrlCallbackImpl(AttachmentVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPlayUrlReady(String url, AttVideo video, String hd, String sd) {
        if (AttachmentVideoActivity.isLocalUrl(this.activity, url)) {
            AttachmentVideoActivity.playLocal(this.activity, url);
        } else {
            AttachmentVideoActivity.playOnline(this.activity, url, hd, sd);
        }
    }
}
