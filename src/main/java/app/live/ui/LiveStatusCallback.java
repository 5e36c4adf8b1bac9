/*
 * Implementers receive each new live status through a single call.
 */
package app.live.ui;

import com.elnoren.mobile.live.LiveStatus;

/**
 * 直播状态回调接口
 */
public interface LiveStatusCallback {
    void onStatusChanged(LiveStatus status);
}
