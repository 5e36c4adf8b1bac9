/*
 * After a seek completes, reports the stored position to the listener three ways: as raw
 * milliseconds, as formatted text, and as a whole percentage of the player's duration.
 */
package app.player.listener;

import android.media.MediaPlayer;

import app.core.util.TimeUtils;

import com.selnevio.playerUtils.PlayerUtils;

public class PlayerSeekListener implements MediaPlayer.OnSeekCompleteListener {
    public final PlayerUtils playerUtils;

    public PlayerSeekListener(PlayerUtils playerUtils) {
        this.playerUtils = playerUtils;
    }

    @Override
    public void onSeekComplete(MediaPlayer mp) {
        // The positive-duration check keeps the percentage from dividing by zero. Position 30000
        // on a 120000 duration gives 30000*100/120000 = 25, and the long arithmetic avoids int
        // overflow before the cast.
        if (PlayerUtils.getListener(playerUtils) != null && mp != null && mp.getDuration() > 0) {
            // 调用监听器的进度方法，通知跳转后的位置
            PlayerUtils.getListener(playerUtils).onProgress(
                    PlayerUtils.getPosition(playerUtils),
                    TimeUtils.formatTime(PlayerUtils.getPosition(playerUtils)),
                    (int) (PlayerUtils.getPosition(playerUtils) * 100L / mp.getDuration())
            );
        }
    }
}
