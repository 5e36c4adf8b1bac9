/*
 * Listener that drives the pre-stream countdown. Start shows the current value. Each repeat
 * decrements it and shows the number, or GO at 0. End hides the countdown view and then either
 * fetches stream info or starts the live stream with the streamer's params and title.
 */
package app.live.ui;

import android.animation.Animator;
import android.view.View;

import com.elnoren.mobile.live.LiveStreamer;

public class StreamerCountdownListener implements Animator.AnimatorListener {
    public final LiveStreamer streamer;

    public StreamerCountdownListener(LiveStreamer streamer) {
        this.streamer = streamer;
    }

    @Override
    public void onAnimationRepeat(Animator arg0) {
        // The decrement happens before display. Starting at 3, three repeats show 2, 1 and then
        // GO.
        LiveStreamer.decrementCountdown(streamer);
        LiveStreamer.getCountdownView(streamer).setText(
                (LiveStreamer.getCountdownValue(streamer) == 0 ? "GO" : (String.valueOf(LiveStreamer.getCountdownValue(streamer)))));
    }

    @Override
    public void onAnimationStart(Animator arg0) {
        LiveStreamer.getCountdownView(streamer).setText(String.valueOf(LiveStreamer.getCountdownValue(streamer)));
    }

    /**
     * Cancel does nothing here. Android still calls onAnimationEnd after a cancel, so a cancelled
     * countdown also proceeds to streaming.
     */
    @Override
    public void onAnimationCancel(Animator arg0) {
    }

    @Override
    public void onAnimationEnd(Animator arg0) {
        LiveStreamer.getCountdownView(streamer).setVisibility(View.GONE);
        // Without live params, the stream info is fetched instead of starting immediately.
        if (LiveStreamer.getLiveParams(streamer) == null) {
            LiveStreamer.fetchStreamInfoFor(streamer);
        } else {
            LiveStreamer.startLiveFor(streamer, LiveStreamer.getLiveParams(streamer), LiveStreamer.getSourceTitle(streamer));
        } // if
    }
}
