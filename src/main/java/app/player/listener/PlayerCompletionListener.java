/*
 * Handles the player's completion callback. When the shared status is PLAYING, it switches the
 * status to PAUSE, rewinds both the stored position and the player to zero, and pauses. It then
 * tells the registered listener that playback finished.
 */
package app.player.listener;

import android.media.MediaPlayer;

import com.selnevio.playerUtils.PlayerUtils;

public class PlayerCompletionListener implements MediaPlayer.OnCompletionListener {
    public final PlayerUtils playerUtils;

    public PlayerCompletionListener(PlayerUtils playerUtils) {
        this.playerUtils = playerUtils;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // A completion in any other status is ignored, so the listener hears nothing.
        if (PlayerUtils.getStatus(playerUtils) == PlayerUtils.Status.PLAYING) {
            PlayerUtils.setStatus(playerUtils, PlayerUtils.Status.PAUSE);
            PlayerUtils.setPosition(playerUtils, 0L);
            mp.seekTo(0);
            mp.pause();
            // 调用监听器的完成方法，通知播放完成
            if (PlayerUtils.getListener(playerUtils) != null) {
                PlayerUtils.getListener(playerUtils).onComplete();
            }
        }
    }
}
