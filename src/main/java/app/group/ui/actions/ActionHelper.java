/*
 * Declares the callback for a tap on a view, with the tap's x and y.
 */
package app.group.ui.actions;

import android.view.View;

/**
 * Taps on a shown view.
 */
public class ActionHelper {

    /** A tap at (x, y) on the view. */
    public interface ViewTapListener {
        void onViewTap(View view, float x, float y);
    }
}
