/*
 * Touch listener that hides the soft keyboard of its NoteBookSelectorFragment on every touch
 * event.
 */
package app.note.detail;

import android.view.MotionEvent;
import android.view.View;

public class TouchHideListener implements View.OnTouchListener {
    public final NoteBookSelectorFragment fragment;

    public TouchHideListener(NoteBookSelectorFragment noteBookSelectorFragment) {
        this.fragment = noteBookSelectorFragment;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        NoteBookSelectorFragment.hideSoftInput(this.fragment);
        // Returning false leaves the event unconsumed, so the view's normal touch handling still
        // runs.
        return false;
    }
}
