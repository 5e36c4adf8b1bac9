/*
 * Touch handler that starts a drag-sort for one row. On a down event it tells the adapter's
 * listener to begin sorting the captured view holder and consumes the event; any other action, or
 * a missing listener, returns false.
 */
package app.misavio.listener;

import android.view.MotionEvent;
import android.view.View;

public class MotionTouchListener implements View.OnTouchListener {

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // getActionMasked strips the pointer index bits, and only a first-finger down counts.
        if(event.getActionMasked() != MotionEvent.ACTION_DOWN)
        {
            return false;
        }
        else if(TaskGroupAdapter.getListener(this.owner) != null)
        {
            TaskGroupAdapter.getListener(this.owner).onSortStart(this.target);
            return true;
        }
        else
        {
            return false;
        }
    }

    public final TaskGroupAdapter owner;
    public final TaskGroupAdapter.TaskGroupViewHolder target;

    public MotionTouchListener(TaskGroupAdapter adapter, TaskGroupAdapter.TaskGroupViewHolder holder) {
        this.owner = adapter;
        this.target = holder;
    }
}
