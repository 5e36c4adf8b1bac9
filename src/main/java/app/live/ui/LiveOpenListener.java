package app.live.ui;

import com.elnoren.mobile.live.LiveParams;
import com.elnoren.mobile.live.WindowStyle;

/**
 * 直播开启监听器
 */
public interface LiveOpenListener {
    /**
     * @param params 直播参数
     */
    void onLaunch(LiveParams params);

    /**
     * @param params 直播参数
     */
    void onLaunchWithTitle(LiveParams params, String title);

    /**
     * @param params 直播参数
     * @param style  窗口样式
     */
    void onLaunchWithStyle(LiveParams params, WindowStyle style, int width, int height);

    /**
     * Reports the launch gate state through four independent flags.
     */
    void onLaunchStateChanged(boolean pass, boolean waitTimeUp, boolean timeout, boolean defaultAvailable);
}
