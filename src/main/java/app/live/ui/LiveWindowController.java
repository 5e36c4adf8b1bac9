/*
 * Operations a live-playback host carries out: showing or hiding the header, danmaku, intro and
 * chat areas, and opening, resizing, refreshing, closing or exiting a live session or its floating
 * window described by LiveParams.
 */
package app.live.ui;

import com.elnoren.mobile.live.LiveParams;
import com.elnoren.mobile.live.WindowStyle;

public interface LiveWindowController {

    void setControlsVisible(boolean header, boolean danmaku, boolean intro, boolean chat);

    void closeLive(LiveParams params);

    void openLiveWindow(LiveParams params, WindowStyle
            dragWindowStyle, int width, int height);

    void updateLiveWindow(LiveParams params, WindowStyle dragWindowStyle, int width, int height);

    void exitLive(LiveParams params);

    void openLiveWithTitle(LiveParams params, String title);

    void refreshLive(LiveParams params);
}
