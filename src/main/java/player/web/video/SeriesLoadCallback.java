/*
 * Receives a parsed video series on the main thread and loads it into the web player activity. It
 * replaces the activity's series list and converts it to player items. It hides the collection
 * button for a single video, picks the starting position, requests that item's subtitle through
 * the view model and starts playback.
 */
package player.web.video;

import app.common.util.StringUtils3;

import com.elnoren.mobile.player.web.WebVideoPlayerActivity;
import com.elnoren.mobile.player.web.model.VideoSeriesInfo;
import com.elnoren.mobile.player.web.model.VideoSeriesItem;

import java.util.List;

public class SeriesLoadCallback implements VideoSeriesParser.SeriesCallback {
    public final WebVideoPlayerActivity activity;

    public SeriesLoadCallback(WebVideoPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSeriesLoaded(VideoSeriesInfo seriesInfo,
                               List<VideoSeriesItem> seriesItems) {
        // A null list leaves the current series and player untouched, while an empty list still
        // clears the stored series before returning below.
        if (seriesItems == null) return;

        // The activity's series list is refilled in the order the player receives its items, since
        // later code pairs player indexes with this list.
        WebVideoPlayerActivity.getSeriesItems(activity).clear();
        WebVideoPlayerActivity.getSeriesItems(activity).addAll(seriesItems);

        List playList = WebVideoPlayerActivity.toVideoItems(activity, WebVideoPlayerActivity.getSeriesItems(activity));

        if (playList == null || playList.isEmpty()) return;

        if (playList.size() == 1) {
            WebVideoPlayerActivity.getPlayerView(activity).setCollectionButtonVisibility(false);
        }
        WebVideoPlayerActivity.getPlayerView(activity).setVideoList(playList, false);

        // The position comes from JSON; a value outside the list falls back to the first item.
        int playPosition = seriesInfo.getPlayPosition();
        // The position is checked against both lists because conversion may change the count; for
        // example, position 5 with 3 items becomes 0.
        if (playPosition < 0 || playPosition >= playList.size()
                || playPosition >= WebVideoPlayerActivity.getSeriesItems(activity).size()) {
            playPosition = 0;
        }

        WebVideoPlayerActivity.getPlayerView(activity).setPlayingPosition(playPosition);

        VideoSeriesItem seriesItem = WebVideoPlayerActivity.getSeriesItems(activity).get(playPosition);
        String subtitleUrl = seriesItem.getSubtitleUrl();

        // A subtitle is requested only when the chosen item has a non-empty URL.
        if (!StringUtils3.isEmpty(subtitleUrl)) {
            WebVideoPlayerActivity.getViewModel(activity).load(activity.getApplicationContext(), subtitleUrl);
        }

        // Playback starts only after the list, position and subtitle request are set, so it begins
        // on the chosen item.
        WebVideoPlayerActivity.getPlayerView(activity).startPlay();
    }
}
