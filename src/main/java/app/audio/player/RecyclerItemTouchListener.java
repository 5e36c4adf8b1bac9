/*
 * Detects taps on RecyclerView items by feeding every intercepted touch event to a
 * GestureDetector. The detector's TapGestureListener finds the item under the tap and calls the
 * stored ItemClickListener. That listener is read at each tap, so replacing it takes effect
 * immediately.
 */
package app.audio.player;

import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;

public class RecyclerItemTouchListener implements RecyclerView.OnItemTouchListener {
    public ItemClickListener itemClickListener;
    public GestureDetector gestureDetector;

    public RecyclerItemTouchListener(final RecyclerView recyclerView, final ItemClickListener listener) {
        this.itemClickListener = listener;

        // The tap listener holds this object rather than the listener passed in, so it reads
        // whatever setItemClickListener last stored.
        gestureDetector = new GestureDetector(recyclerView.getContext(), new TapGestureListener(this, recyclerView));
    }

    ItemClickListener getItemClickListener() {
        return itemClickListener;
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        if (gestureDetector != null) {
            // A true result makes the RecyclerView send the rest of the gesture to onTouchEvent,
            // which does nothing here. A detector cleared through setGestureDetector means no tap
            // handling.
            return gestureDetector.onTouchEvent(e);
        }

        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {

    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

    }

    public void setGestureDetector(GestureDetector gestureDetector) {
        this.gestureDetector = gestureDetector;
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }
}
