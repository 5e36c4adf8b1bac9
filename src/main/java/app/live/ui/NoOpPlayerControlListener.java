/*
 * Implements every PlayerControlCallback method with an empty body, so a subclass overrides only
 * the callbacks it needs.
 */
package app.live.ui;

public class NoOpPlayerControlListener implements PlayerControlCallback {
    @Override
    public void onPlay() {
        // Default no-op
    }

    @Override
    public void onVolumeChanged(float newVolume) {
        // Default no-op
    }

    @Override
    public void onFullscreenChanged(boolean isFullscreen) {
        // Default no-op
    }

    @Override
    public void onClose() {
        // Default no-op
    }
}
