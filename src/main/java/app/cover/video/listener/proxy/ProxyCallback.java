/*
 * Reports either a prepared player being handed over, or a MediaPlayer error code pair.
 */
package app.cover.video.listener.proxy;

import android.media.MediaPlayer;

/**
 * 代理播放器的回调：新地址已准备好（从给定位置起播），或准备失败
 */
public interface ProxyCallback {
    void onProxyPrepared(MediaPlayer player);

    void onProxyError(int what, int extra);
}
