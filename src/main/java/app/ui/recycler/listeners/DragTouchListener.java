/*
 * Starts dragging a recycler row as soon as its handle is touched. On ACTION_DOWN it reads the
 * row's ViewHolder from the view's tag, where QuickTagDelegate stores it, and passes it to the
 * listener's onStartDrag.
 */
package app.ui.recycler.listeners;

import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

/*
自定义快捷标签推拽touch事件
 */
public class DragTouchListener implements View.OnTouchListener {
    public final QuickTagDelegate delegate;

    public DragTouchListener(QuickTagDelegate delegate) {
        this.delegate = delegate;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            RecyclerView.ViewHolder holder = (RecyclerView.ViewHolder) v.getTag();
            if (QuickTagDelegate.getListener(delegate) != null) {
                QuickTagDelegate.getListener(delegate).onStartDrag(holder);
            }
        }
        // Returning false leaves the touch unconsumed, so the view and any other handler still
        // receive the gesture.
        return false;
    }
}
