/*
 * Timer task that, while the status is PLAYING and the player is actually playing, advances the
 * shared position by one second and posts it to the shared handler in a message whose what is
 * 1000.
 */
package app.player.listener;

import android.os.Message;

import com.selnevio.playerUtils.PlayerUtils;

import java.util.TimerTask;

public class PlayerProgressTask extends TimerTask {
    public final PlayerUtils playerUtils;

    public PlayerProgressTask(PlayerUtils playerUtils) {
        this.playerUtils = playerUtils;
    }

    @Override
    public void run() {
        // 仅在播放状态时发送消息以更新播放进度
        if (PlayerUtils.getStatus(playerUtils) == PlayerUtils.Status.PLAYING && PlayerUtils.getMediaPlayer(playerUtils).isPlaying()) {
            // The position is counted by ticks rather than read from the player, so it stays in
            // step only if the task runs once per second. For example, 59000 plus 1000 against a
            // 59500 duration wraps to 0.
            PlayerUtils.setPosition(playerUtils, PlayerUtils.getPosition(playerUtils) + 1000L);

            // 如果播放位置超出总时长，则重置为 0
            if (PlayerUtils.getPosition(playerUtils) > PlayerUtils.getDuration3(playerUtils)) {
                PlayerUtils.setPosition(playerUtils, 0L);
            }

            // 发送包含当前播放时间的消息
            Message message = new Message();
            message.what = 1000;
            message.obj = PlayerUtils.getPosition(playerUtils);
            PlayerUtils.getHandler(playerUtils).sendMessage(message);
        }
    }
}
