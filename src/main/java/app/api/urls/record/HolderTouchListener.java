/*
 * Forwards a press on a record row's option handle to the adapter's change listener, passing that
 * row's holder, and leaves the touch unconsumed so other touch handling still runs.
 */
package app.api.urls.record;

import android.view.MotionEvent;
import android.view.View;

public class HolderTouchListener implements View.OnTouchListener {

    public final RecordAdapter.ItemViewHolder holder;
    private final RecordAdapter adapter;

    public HolderTouchListener(RecordAdapter.ItemViewHolder holder, RecordAdapter adapter) {
        this.holder = holder;
        this.adapter = adapter;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // Only the initial press fires the callback. Moves and releases are ignored, and nothing
        // happens while no listener is set.
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            if (RecordAdapter.getListener(adapter) != null) {
                RecordAdapter.getListener(adapter).onItemTouched(holder);
            }
        }
        return false;
    }
}
