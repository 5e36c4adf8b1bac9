/*
 * Gesture callbacks that resolve a single tap to the RecyclerView child under the touch point. The
 * child is reported, with its layout position, to the owning touch listener's click listener.
 */
package app.audio.player;

import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

public class TapGestureListener extends GestureDetector.SimpleOnGestureListener {
    public final RecyclerItemTouchListener listener;
    public final RecyclerView recyclerView;

    public TapGestureListener(RecyclerItemTouchListener listener, RecyclerView recyclerView) {
        this.listener = listener;
        this.recyclerView = recyclerView;
    }

    @Override
    public void onLongPress(MotionEvent e) {
        super.onLongPress(e);
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        if (listener.getItemClickListener() != null) {
            // Taps between or outside items find no child and are ignored.
            final View child = recyclerView.findChildViewUnder(e.getX(), e.getY());
            if (child != null) {
                listener.getItemClickListener().onItemClick(recyclerView, child, recyclerView.getChildLayoutPosition(child));
            }
        }
        // Returning false reports the tap as not consumed.
        return false;
    }
}
