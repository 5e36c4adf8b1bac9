/*
 * Popup dismiss listener that clears the streamer's stored makeup popup reference.
 */
package app.live.ui;

import android.widget.PopupWindow;

import com.elnoren.mobile.live.LiveStreamer;

/**
 * 弹出框的取消监听
 */
public class StreamerPopupDismissListener implements PopupWindow.OnDismissListener {
    public final LiveStreamer streamer;

    public StreamerPopupDismissListener(LiveStreamer streamer) {
        this.streamer = streamer;
    }

    @Override
    public void onDismiss() {
        // Clearing the reference means a later open finds no stored popup rather than a dismissed
        // one.
        LiveStreamer.setMakeupPopup(streamer, null);
    }
}
