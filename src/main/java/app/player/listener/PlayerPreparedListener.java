/*
 * Runs once the player is prepared. It moves the shared status from NOT_READY to READY and leaves
 * any other status alone. It stores the player's duration in milliseconds, then sends the listener
 * that duration, read back through getDuration3 and formatted by TimeUtils.formatTime.
 */
package app.player.listener;

import android.media.MediaPlayer;

import app.core.util.TimeUtils;

import com.selnevio.playerUtils.PlayerUtils;

public class PlayerPreparedListener implements MediaPlayer.OnPreparedListener {
    public final PlayerUtils playerUtils;

    public PlayerPreparedListener(PlayerUtils playerUtils) {
        this.playerUtils = playerUtils;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        if (PlayerUtils.getStatus(playerUtils) == PlayerUtils.Status.NOT_READY) {
            PlayerUtils.setStatus(playerUtils, PlayerUtils.Status.READY);
        }
        PlayerUtils.setDuration(playerUtils, mp.getDuration());
        // 通知监听器已准备完成，告知总时长
        if (PlayerUtils.getListener(playerUtils) != null) {
            PlayerUtils.getListener(playerUtils).onPathReady(TimeUtils.formatTime(PlayerUtils.getDuration3(playerUtils)));
        }
    }
}
