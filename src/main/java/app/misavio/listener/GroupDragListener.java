/*
 * Drag listener for AttachOperationFragment that returns true for every drag event, which tells
 * Android the view accepts the drag and keeps receiving its events, while taking no action on
 * them.
 */
package app.misavio.listener;

import android.view.DragEvent;
import android.view.View;

public class GroupDragListener implements View.OnDragListener {
    public final AttachOperationFragment owner;

    public GroupDragListener(AttachOperationFragment owner) {
        this.owner = owner;
    }

    @Override
    public boolean onDrag(View view, DragEvent ev) {
        return true;
    }

}
