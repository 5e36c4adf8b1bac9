/*
 * Starts a drag when the drag handle of an image row is pressed. On ACTION_DOWN it takes the row's
 * ViewHolder from the handle's tag and hands it to the callback's onStartDrag.
 */
package app.ui.recycler.listeners;

import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

public class DragTouchListener2 implements View.OnTouchListener {

    public final ImageNoteDelegate owner;


    public DragTouchListener2(ImageNoteDelegate owner) {
        this.owner = owner;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            RecyclerView.ViewHolder holder = (RecyclerView.ViewHolder) v.getTag();
            if (ImageNoteDelegate.getCallback(owner) != null) {
                ImageNoteDelegate.getCallback(owner).onStartDrag(holder);
            }
        }
        // Returning false leaves the touch unconsumed, so the view's other touch handling still
        // runs.
        return false;
    }
}
