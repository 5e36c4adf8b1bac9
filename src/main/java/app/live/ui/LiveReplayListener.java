package app.live.ui;

import com.elnoren.mobile.live.LiveParams;
import com.elnoren.mobile.live.WindowStyle;

/**
 * 重播接口
 */
public interface LiveReplayListener {
    /**
     * @param params 直播参数
     */
    void onReplay(LiveParams params);

    /**
     * @param params 直播参数
     */
    void onReplayWithTitle(LiveParams params, String title);

    /**
     * @param params 直播参数
     * @param style  窗口样式
     */
    void onReplayWithStyle(LiveParams params, WindowStyle style, int width, int height);

    /**
     * Reports the replay gate state through four independent flags.
     */
    void onReplayStateChanged(boolean network, boolean waitTimeUp, boolean timeout, boolean defaultAvailable);

    /**
     * @param params 直播参数
     */
    void onReplayFinish(LiveParams params);
}
