/*
 * Slide listener that notifies the SlideHost's listener on every detected slide, ignoring the
 * finger view, offset and swipe values.
 */
package app.group.listener2;

import android.view.View;

import app.group.ui.actions.SlideGestureDetector;

public class SlideListener implements SlideGestureDetector.OnSlideListener {

    public final SlideHost owner;

    public SlideListener(SlideHost owner) {
        this.owner = owner;
    }

    @Override
    public void onSlide(View finger, float offset, float swipe) {
        // Nothing happens when no listener is set.
        if (SlideHost.getListener(owner) != null) {
            SlideHost.getListener(owner).onSlideDetected();
        }
    }
}
