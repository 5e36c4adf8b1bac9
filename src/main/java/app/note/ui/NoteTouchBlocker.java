/*
 * Touch listener that consumes every touch event by returning true, so the view's own touch
 * handling never runs.
 */
package app.note.ui;

import android.view.MotionEvent;
import android.view.View;

import com.elnoren.reader.note.NotePopViewContainer;

public class NoteTouchBlocker implements View.OnTouchListener {
    public final NotePopViewContainer container;

    public NoteTouchBlocker(NotePopViewContainer container) {
        this.container = container;
    }

    public boolean onTouch(View v, MotionEvent event)
    {
        return true;
    }
}
