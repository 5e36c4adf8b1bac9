/*
 * Touch listener that toggles the streamer's panel on each touch event it receives. It returns
 * false so the event is not consumed and the view's own handling still runs.
 */
package app.live.ui;

import android.view.MotionEvent;
import android.view.View;

import com.elnoren.mobile.live.LiveStreamer;

public class StreamTouchListener implements View.OnTouchListener {
    public final LiveStreamer streamer;

    public StreamTouchListener(LiveStreamer streamer) {
        this.streamer = streamer;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        LiveStreamer.togglePanelFor(streamer);
        return false;
    }
}
