/*
 * Accepts every drag event for views of the operation menu.
 */
package app.group.listener2;

import android.view.DragEvent;
import android.view.View;

public class DragListener implements View.OnDragListener {

    public final OperationMenuFragment fragment;

    public DragListener(OperationMenuFragment operationMenuFragment) {
        this.fragment = operationMenuFragment;
    }

    /**
     * Returning true for each event, including drag start, keeps the view receiving the rest of
     * that drag.
     */
    public boolean onDrag(View view, DragEvent dragEvent) {
        return true;
    }
}
