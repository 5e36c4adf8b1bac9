/*
 * When playback completes, sets the activity's current and target states to 5, clears its playing
 * flag, and then calls updatePlayState so the screen reads the new values.
 */
package app.note.detail;

import com.elnoren.mobile.note.ui.CompressActivity;

import tv.danmaku.ijk.media.player.IMediaPlayer;

public class CompressCompletionListener implements IMediaPlayer.OnCompletionListener {

    public final CompressActivity activity;

    public CompressCompletionListener(CompressActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCompletion(IMediaPlayer player) {
        CompressActivity.setCurrentState(activity, 5);
        CompressActivity.setTargetState(activity, 5);
        CompressActivity.setPlaying(activity, false);
        activity.updatePlayState();
    }
}
