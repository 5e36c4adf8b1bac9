/*
 * Supplies the current danmaku time as a string from the activity's live controller. For the
 * user's own live it reads the streamer; otherwise it reads the player.
 */
package app.live.ui;

import com.elnoren.mobile.live.LiveActivity;
import com.elnoren.mobile.live.LiveParams;

public class DanmuTimeSourceImpl implements LiveChatTabsFragment.DanmuTimeSource {
    public final LiveActivity activity;
    public final LiveParams params;

    public DanmuTimeSourceImpl(LiveActivity liveActivity, LiveParams liveParams) {
        activity = liveActivity;
        params = liveParams;
    }

    @Override
    public String getDanmuTime() {
        // The controller is looked up again on each call rather than kept.
        if (LiveActivity.getLiveController(activity).isOwnLive(params)) {
            return LiveActivity.getLiveController(activity).getLiveStreamer().getDanmakuTimeBySecond();
        } else {
            return LiveActivity.getLiveController(activity).getLivePlayer().getDanmakuTimeBySecond();
        }
    }
}
