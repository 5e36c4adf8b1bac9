/*
 * Tears down a floating streamer session once ending is confirmed. Pending callbacks on the view's
 * two handlers are cleared first so no scheduled hide or status check runs during teardown; then
 * the stream is stopped, the global live flag and live type are reset, and the floating root view
 * is removed from the window manager.
 */
package app.live.ui;

import com.elnoren.mobile.live.LiveStreamerFloatView;

public class EndLiveOptionHandler implements EndLivePopup.EndLiveOptionListener {
    private final LiveStreamerFloatView streamerView;

    public EndLiveOptionHandler(LiveStreamerFloatView streamerView) {
        this.streamerView = streamerView;
    }

    @Override
    public void onEndLiveConfirmed() {
        LiveStreamerFloatView.getHideHandler(streamerView).removeCallbacksAndMessages(null);
        LiveStreamerFloatView.getCheckHandler(streamerView).removeCallbacksAndMessages(null);
        LiveStreamerFloatView.invokeStopStream(streamerView);
        LiveTypeManager.setLiving(false);
        LiveTypeManager.resetLiveType();
        LiveStreamerFloatView.getWindowManager(streamerView).removeView(LiveStreamerFloatView.getRootView(streamerView));
    }
}
