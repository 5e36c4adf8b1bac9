/*
 * Dialog button listener that moves the player to the next page and reloads it, wrapping back to
 * the first page after the last one.
 */
package app.video.listener2;

import android.content.DialogInterface;

import com.elnoren.misavio.aphone.ui.video.VideoPlayerActicity;

/**
 * 对话框
 */
public class NextPageClickListener implements DialogInterface.OnClickListener {
    public final VideoPlayerActicity player;

    public NextPageClickListener(VideoPlayerActicity player) {
        this.player = player;
    }

    @Override
    public void onClick(DialogInterface dialog, int witch) {
        int currentPage = VideoPlayerActicity.getCurrentPage(player);
        // With maxPage 3, page 3 becomes 4, which exceeds 3 and wraps to 0; page 2 becomes 3 and
        // stays.
        VideoPlayerActicity.setCurrentPage(player, currentPage + 1);
        // 超过最后一页时回到第一页
        if (VideoPlayerActicity.getCurrentPage(player) > VideoPlayerActicity.getMaxPage(player)) {
            VideoPlayerActicity.setCurrentPage(player, 0);
        }
        player.loadCurrentPage();
    }
}
