/*
 * When the player switches to another video, this looks up the series item at the same index in
 * the activity's series list and asks the view model to load its subtitle, if it has one.
 */
package player.web.video;

import app.common.util.StringUtils3;
import app.video.player2.VideoItemListener;

import com.elnoren.mobile.player.web.WebVideoPlayerActivity;
import com.elnoren.mobile.player.web.model.VideoSeriesItem;
import com.elnoren.videoplayer.model.VideoItem;

public class SubtitleItemListener implements VideoItemListener {
    public final WebVideoPlayerActivity activity;

    public SubtitleItemListener(WebVideoPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onVideoItemChanged(VideoItem item, int index) {
        // This relies on player indexes matching the series list; an index past that list's end
        // throws IndexOutOfBoundsException.
        VideoSeriesItem seriesItem = WebVideoPlayerActivity.getSeriesItems(activity).get(index);
        String subtitleUrl = seriesItem.getSubtitleUrl();

        // Items without a subtitle URL trigger no new load.
        if (StringUtils3.isEmpty(subtitleUrl)) return;

        WebVideoPlayerActivity.getViewModel(activity).load(activity.getApplicationContext(), subtitleUrl);
    }
}
