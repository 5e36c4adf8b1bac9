/*
 * On touch-down, reads the view holder stored as the touched view's tag and asks the host's
 * listener, when one exists, to start dragging it; returning false leaves the touch to other
 * handlers.
 */
package app.ui.recycler.listeners;

import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

public class DragStartTouchListener implements View.OnTouchListener {

    public final ImageNoteItemType host;

    public DragStartTouchListener(ImageNoteItemType host) {
        this.host = host;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            RecyclerView.ViewHolder viewHolder = (RecyclerView.ViewHolder) v.getTag();
            if (ImageNoteItemType.getListener(host) != null) {
                ImageNoteItemType.getListener(host).onStartDrag(viewHolder);
            }
        }
        return false;
    }
}
