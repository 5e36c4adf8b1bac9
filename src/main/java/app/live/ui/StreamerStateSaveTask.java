/*
 * Serializes the floating view's LiveParams to JSON with Gson and launches the replay with that
 * JSON, the view's identifier and two true flags, then clears the view's hide handler.
 */
package app.live.ui;

import com.elnoren.mobile.live.LiveParams;
import com.elnoren.mobile.live.LiveStreamerFloatView;
import com.google.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class StreamerStateSaveTask implements Runnable {
    private final LiveStreamerFloatView streamerView;

    public StreamerStateSaveTask(LiveStreamerFloatView streamerView) {
        this.streamerView = streamerView;
    }

    @Override
    public void run() {
        LiveParams params = LiveStreamerFloatView.getLiveParams(streamerView);
        String json = NBSGsonInstrumentation.toJson(new Gson(), params);
        LiveLauncher.startReplayWithParams(streamerView.getContext(), json, LiveStreamerFloatView.getIdentifier(streamerView), true, true);
        // Passing null removes every pending callback and message on that handler, not only this
        // task.
        LiveStreamerFloatView.getHideHandler(streamerView).removeCallbacksAndMessages(null);
    }
}
