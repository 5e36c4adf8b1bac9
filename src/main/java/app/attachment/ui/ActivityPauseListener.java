/*
 * Ends an auto-play session when the activity recorded on the SubjectAudioPlayer is paused. The
 * paused activity is matched by its full class name; on a match the player windows are hidden and
 * the auto-play flag is cleared, so later pauses do nothing.
 */
package app.attachment.ui;

import android.app.Activity;

import app.audio.player.AudioPlaybackManager;
import app.common.util.StringUtils3;

public class ActivityPauseListener implements AudioPlaybackManager.PauseListener {
    public final SubjectAudioPlayer manager;

    public ActivityPauseListener(SubjectAudioPlayer manager) {
        this.manager = manager;
    }

    @Override
    public void onActivityPaused(Activity activity) {
        if (SubjectAudioPlayer.isAutoPlay(manager) && StringUtils3.isEqual(activity.getComponentName().getClassName(), SubjectAudioPlayer.getActivityClassName(manager))) {
            AudioPlaybackManager.getInstance().hideWindows();
            SubjectAudioPlayer.setAutoPlay(manager, false);
        }
    }
}
