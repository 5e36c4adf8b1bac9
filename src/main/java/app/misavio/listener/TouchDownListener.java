/*
 * Touch listener on a PPT task row that starts a drag as soon as a finger goes down, if the
 * adapter has a drag listener.
 */
package app.misavio.listener;

import android.view.MotionEvent;
import android.view.View;

public class TouchDownListener implements View.OnTouchListener {
    private final PptTaskAdapter owner;
    private final PptTaskAdapter.PptTaskViewHolder listener;

    public TouchDownListener(PptTaskAdapter owner, PptTaskAdapter.PptTaskViewHolder listener) {
        this.owner = owner;
        this.listener = listener;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Only ACTION_DOWN starts the drag. With a listener present the event is consumed.
        // Otherwise false lets the view handle the touch as usual.
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            if (PptTaskAdapter.getListener(owner) != null) {
                PptTaskAdapter.getListener(owner).onItemDragged(listener);
                return true;
            }
        }
        return false;
    }
}
