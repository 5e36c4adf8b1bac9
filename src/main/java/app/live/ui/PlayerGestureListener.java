/*
 * Gesture callback that forwards vertical and horizontal slides, single and double taps, and
 * gesture end to the player operation layout. Each forward happens after the base class handling.
 * Slide progress values are passed through unchanged.
 */
package app.live.ui;

import com.elnoren.mobile.live.LivePlayerOperationLayout;

/**
 * 手势监听器
 */
public class PlayerGestureListener extends GestureCallback {
    public final LivePlayerOperationLayout layout;

    public PlayerGestureListener(LivePlayerOperationLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onVerticalSlide(float progress) {
        super.onVerticalSlide(progress);
        LivePlayerOperationLayout.handleVerticalSlide(layout, progress);
    }

    @Override
    public void onHorizontalSlide(float progress) {
        super.onHorizontalSlide(progress);
        LivePlayerOperationLayout.handleHorizontalSlide(layout, progress);
    }

    @Override
    public void onSingleTap() {
        super.onSingleTap();
        LivePlayerOperationLayout.handleSingleTap(layout);
    }

    @Override
    public void onDoubleTap() {
        super.onDoubleTap();
        LivePlayerOperationLayout.handleDoubleTap(layout);
    }

    @Override
    public void onGestureEnd() {
        super.onGestureEnd();
        LivePlayerOperationLayout.handleGestureEnd(layout);
    }
}
