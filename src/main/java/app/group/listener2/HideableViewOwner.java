/*
 * Hands out the view to hide; the static form reads it from a given owner.
 */
package app.group.listener2;

import android.view.View;

/**
 * A page with a view that hides itself a while after it is shown (HideViewRunnable hides it).
 */
public interface HideableViewOwner {

    View getHideableView();

    static View getHideableView(HideableViewOwner owner) {
        return owner.getHideableView();
    }
}
