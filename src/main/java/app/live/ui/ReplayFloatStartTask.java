/*
 * Serializes the float view's live params to JSON with Gson, starts the live screen with that JSON
 * and the view's launch extra, then clears the view's UI handler.
 */
package app.live.ui;

import com.elnoren.mobile.live.LiveReplayFloatView;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import com.google.gson.Gson;

/**
 * 直播重播开始任务
 */
@NBSInstrumented
public class ReplayFloatStartTask implements Runnable {
    public final LiveReplayFloatView view;

    public ReplayFloatStartTask(LiveReplayFloatView view) {
        this.view = view;
    }

    @Override
    public void run() {
        String liveJson = NBSGsonInstrumentation.toJson(new Gson(), LiveReplayFloatView.getLiveParams(view));
        LiveLauncher.startLiveWithParams(view.getContext(), liveJson, LiveReplayFloatView.getLaunchExtra(view), true, true);
        // A null token removes every pending callback and message on that handler.
        LiveReplayFloatView.getUiHandler(view).removeCallbacksAndMessages(null);
    }
}
