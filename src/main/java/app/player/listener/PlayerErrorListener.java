/*
 * Forwards every player error to the registered listener, if one is set, and always returns true,
 * so the MediaPlayer treats the error as handled and does not go on to call its completion
 * listener.
 */
package app.player.listener;

import android.media.MediaPlayer;

import com.selnevio.playerUtils.PlayerUtils;

public class PlayerErrorListener implements MediaPlayer.OnErrorListener {
    public final PlayerUtils playerUtils;

    public PlayerErrorListener(PlayerUtils playerUtils) {
        this.playerUtils = playerUtils;
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        // 调用监听器的错误方法，通知发生错误
        if (PlayerUtils.getListener(playerUtils) != null) {
            PlayerUtils.getListener(playerUtils).onError();
        }
        return true; // 返回 true 表示错误已经被处理
    }
}
