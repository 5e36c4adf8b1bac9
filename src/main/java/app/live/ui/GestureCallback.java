/*
 * Gives every gesture and player hook an empty body, so a listener only overrides what it needs
 * and a super call does nothing; the class holds no state.
 */
package app.live.ui;

/**
 * Base of the live and replay players' gesture listeners: one method per gesture or player
 * command that the operation layouts report. Each does nothing here; a listener overrides the
 * ones it handles and calls super first.
 */
public class GestureCallback {

    /**
     * Tap and long-press hooks carry no data; the slide, seek, volume and brightness hooks below
     * each pass a single float that this class ignores.
     */
    public void onSingleTap() {
    }

    public void onDoubleTap() {
    }

    public void onLongPress() {
    }

    public void onGestureStart() {
    }

    public void onGestureBegin() {
    }

    public void onGestureEnd() {
    }

    public void onScrollEnd() {
    }

    public void onHorizontalSlide(float progress) {
    }

    public void onVerticalSlide(float progress) {
    }

    public void onSeek(float distanceX) {
    }

    public void onVolumeChange(float volumeDelta) {
    }

    public void onVolumeDrag(float distanceY) {
    }

    public void onBrightnessChange(float brightnessDelta) {
    }

    public void onBrightnessDrag(float distanceY) {
    }

    public void onShowControls() {
    }

    public void onHideControls() {
    }

    /**
     * hideControls and onHideControls are separate methods, as are the two fullscreen hooks
     * further down: overriding one does not catch calls made to the other.
     */
    public void hideControls() {
    }

    public void onHideOverlay() {
    }

    public void onToggleFullscreen() {
    }

    public void onFullscreenToggle() {
    }

    public void onTouchLock() {
    }

    public void onExit() {
    }

    public void onPlay() {
    }

    public void onPause() {
    }

    public void onResume() {
    }

    public void onStop() {
    }

    public void onRestart() {
    }

    public void onStartPlayback() {
    }

    public void onPlayerPause() {
    }

    public void onPlayerResume() {
    }

    public void onVideoEnd() {
    }
}
