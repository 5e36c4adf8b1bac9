/*
 * Touch listener that asks the move-folder fragment to hide the soft keyboard on every touch
 * event.
 */
package app.note.detail;

import android.view.MotionEvent;
import android.view.View;

public class TouchDismissListener implements View.OnTouchListener {
    public final MoveNoteFolderFragment host;

    public TouchDismissListener(MoveNoteFolderFragment host) {
        this.host = host;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        MoveNoteFolderFragment.callHideSoftInput(this.host);
        // Returning false leaves the event unconsumed, so the view still handles the touch
        // normally.
        return false;
    }
}
