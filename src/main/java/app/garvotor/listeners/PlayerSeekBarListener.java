/*
 * Seeks the media player when the user drags the seek bar, provided the note status is not 0 and
 * the audio is ready. Otherwise a toast asks the user to wait.
 */
package app.garvotor.listeners;

import android.widget.SeekBar;
import android.widget.Toast;

import com.selnevio.garvotor.activity.PlayerActivity;

public class PlayerSeekBarListener implements SeekBar.OnSeekBarChangeListener {

    public final PlayerActivity activity;

    public PlayerSeekBarListener(PlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Programmatic progress updates report fromUser as false and are ignored, so moving the
        // bar from code during playback does not trigger seeks.
        if (fromUser) {
            if (PlayerActivity.getStatus(activity) != 0 && PlayerActivity.isAudioReady(activity)) {
                if (PlayerActivity.getPlayerHelper(activity) != null) {
                    // MediaPlayer.seekTo takes milliseconds, so the bar's progress must be
                    // expressed in milliseconds.
                    PlayerActivity.getPlayerHelper(activity).getPlayer().getMediaPlayer().seekTo(progress);
                }
            } else {
                Toast.makeText(activity, "正在加载音频，请稍后", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }
}
