package app.live.ui;

import android.widget.CompoundButton;

import com.elnoren.mobile.live.LiveStreamer;

/**
 * Toggles the danmaku layer from a checkbox, showing it when checked and hiding it when unchecked.
 */
public class StreamCheckedListener implements CompoundButton.OnCheckedChangeListener {
    public final LiveStreamer streamer;

    public StreamCheckedListener(LiveStreamer streamer) {
        this.streamer = streamer;
    }

    @Override
    public void onCheckedChanged(CompoundButton view, boolean isChecked) {
        if (isChecked) {
            LiveStreamer.getDanmakuManager(streamer).show();
        } else {
            LiveStreamer.getDanmakuManager(streamer).hide();
        }
    }
}
