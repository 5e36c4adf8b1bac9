/*
 * Callbacks for play, volume change, fullscreen change and close.
 */
package app.live.ui;

public interface PlayerControlCallback {
    void onPlay();
    void onVolumeChanged(float newVolume);
    void onFullscreenChanged(boolean isFullscreen);
    void onClose();
}
