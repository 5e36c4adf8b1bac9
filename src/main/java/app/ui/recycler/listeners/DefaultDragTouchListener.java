/*
 * Touch listener for a drag handle. On finger down it asks the NoteItemListener held by a
 * DefaultNoteItemType to start dragging the row.
 */
package app.ui.recycler.listeners;

import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

public class DefaultDragTouchListener implements View.OnTouchListener {

    public final DefaultNoteItemType adapter;

    public DefaultDragTouchListener(DefaultNoteItemType adapter) {
        this.adapter = adapter;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {

        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // The view's tag must be the row's ViewHolder, which bindViewHolder sets on the drag
            // button.
            RecyclerView.ViewHolder holder = (RecyclerView.ViewHolder) v.getTag();
            if (DefaultNoteItemType.getListener(adapter) != null) {
                DefaultNoteItemType.getListener(adapter).onStartDrag(holder);
            }
        }
        // Returning false leaves the event unconsumed.
        return false;
    }
}
