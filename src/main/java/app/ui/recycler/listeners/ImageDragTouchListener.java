/*
 * On finger down, passes the ViewHolder stored in the touched view's tag to the FileNoteDelegate
 * callback's onStartDrag, if a callback exists.
 */
package app.ui.recycler.listeners;

import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

public class ImageDragTouchListener implements View.OnTouchListener {

    public final FileNoteDelegate adapter;

    public ImageDragTouchListener(FileNoteDelegate adapter) {
        this.adapter = adapter;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {

        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            RecyclerView.ViewHolder holder = (RecyclerView.ViewHolder) v.getTag();
            if (FileNoteDelegate.getCallback(adapter) != null) {
                FileNoteDelegate.getCallback(adapter).onStartDrag(holder);
            }
        }
        // Returning false leaves the touch unconsumed, so the view still handles it.
        return false;
    }
}
