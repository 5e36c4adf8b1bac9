/*
 * Holds only the listener type through which a slide is reported with its view, offset and swipe.
 */
package app.group.ui.actions;

import android.view.View;

/**
 * Slides of a finger over a view.
 */
public class SlideGestureDetector {

    /** A slide on the view: how far it went and how fast. */
    public interface OnSlideListener {
        void onSlide(View view, float offset, float swipe);
    }
}
