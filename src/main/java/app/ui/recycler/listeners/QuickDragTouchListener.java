/*
 * Starts a drag on ACTION_DOWN like the quick-tag touch listener, but gets the editor from
 * TextNoteAdapter.getEditor. It passes the editor the ViewHolder stored in the touched view's tag.
 */
package app.ui.recycler.listeners;

import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

public class QuickDragTouchListener implements View.OnTouchListener {
    public final TextNoteAdapter delegate;

    public QuickDragTouchListener(TextNoteAdapter delegate) {
        this.delegate = delegate;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            RecyclerView.ViewHolder holder = (RecyclerView.ViewHolder) v.getTag();
            if (TextNoteAdapter.getEditor(delegate) != null) {
                TextNoteAdapter.getEditor(delegate).onStartDrag(holder);
            }
        }
        // The touch is left unconsumed, so it still reaches the view's own handling.
        return false;
    }
}
