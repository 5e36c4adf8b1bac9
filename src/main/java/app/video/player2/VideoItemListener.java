/*
 * Callback that receives the newly current video item together with its position.
 */
package app.video.player2;

import com.elnoren.videoplayer.model.VideoItem;

public interface VideoItemListener {
    void onVideoItemChanged(VideoItem videoItem, int position);
}
