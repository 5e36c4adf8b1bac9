/*
 * Lets the owner of a dialog wire the views of that dialog's inflated layout.
 */
package app.seat.widget.dialog;

import android.view.View;

/**
 * Wires the views of a dialog's inflated layout.
 */
public interface ViewBinder {
    void bind(View layoutView);
}
