/*
 * Returns true for every drag event, so the view keeps receiving drag events, and does nothing
 * else with them.
 */
package app.notice.ui;

import android.view.DragEvent;
import android.view.View;

public class FolderDragListener implements View.OnDragListener {

    private final OperationPagerFragment listener;

    public FolderDragListener(OperationPagerFragment listener) {
        this.listener = listener;
    }

    @Override
    public boolean onDrag(View v, DragEvent event) {
        return true;
    }
}
