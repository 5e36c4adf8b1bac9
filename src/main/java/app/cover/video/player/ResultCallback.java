/*
 * When an episode is picked from the list, plays that item on the owning list player and then
 * hides its clarity panel.
 */
package app.cover.video.player;

import android.view.View;

import com.elnoren.videoplayer.model.VideoItem;
import com.elnoren.videoplayer.player.ListVideoPlayer;
import com.elnoren.videoplayer.view.CXVideoRightTab;

/**
 * 播放列表中选了一集：播放它并收起列表
 */
public class ResultCallback implements CXVideoRightTab.OnVideoSelectListener {
    public final ListVideoPlayer owner;

    public ResultCallback(ListVideoPlayer owner) {
        this.owner = owner;
    }

    @Override
    public void onVideoSelect(VideoItem item, int position) {
        owner.playItem(item);
        // The panel may not have been built yet, so it is checked for null.
        if (owner.clarityPanel != null) {
            owner.clarityPanel.setVisibility(View.GONE);
        }
    }
}
