/*
 * Gesture callback for replay playback. It forwards seek, volume, brightness, hide-controls, exit,
 * gesture-start and stop events to static handlers on LiveReplayOperationLayout, passing the
 * layout and any delta. Each override calls the superclass first, so base-class handling runs
 * before the layout reacts.
 */
package app.live.ui;

import com.elnoren.mobile.live.LiveReplayOperationLayout;

public class ReplayGestureListener extends GestureCallback {

    public final LiveReplayOperationLayout layout;

    public ReplayGestureListener(LiveReplayOperationLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onSeek(float trackDelta) {
        super.onSeek(trackDelta);
        // trackDelta is passed on without scaling or clamping.
        LiveReplayOperationLayout.handleSeek(layout, trackDelta);
    }

    @Override
    public void onVolumeChange(float volumeDelta) {
        super.onVolumeChange(volumeDelta);
        LiveReplayOperationLayout.handleVolumeChange(layout, volumeDelta);
    }

    @Override
    public void onBrightnessChange(float brightnessDelta) {
        super.onBrightnessChange(brightnessDelta);
        LiveReplayOperationLayout.handleBrightnessChange(layout, brightnessDelta);
    }

    @Override
    public void onHideControls() {
        super.onHideControls();
        LiveReplayOperationLayout.handleHideControls(layout);
    }

    @Override
    public void onExit() {
        super.onExit();
        LiveReplayOperationLayout.handleExit(layout);
    }

    @Override
    public void onGestureStart() {
        super.onGestureStart();
        // This listener keeps no volume or brightness state of its own; gesture-start handling is
        // left entirely to the layout.
        LiveReplayOperationLayout.handleGestureStart(layout);
    }

    @Override
    public void onStop() {
        super.onStop();
        LiveReplayOperationLayout.handleStop(layout);
    }
}
