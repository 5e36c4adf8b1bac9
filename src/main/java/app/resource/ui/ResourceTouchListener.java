/*
 * Starts a drag as soon as a finger goes down on the view, handing the item listener to the
 * handler's listener. Returning true consumes the down event; other actions, or a missing
 * listener, return false and leave the event to the view.
 */
package app.resource.ui;

import android.view.MotionEvent;
import android.view.View;

public class ResourceTouchListener implements View.OnTouchListener {

        // 按下时把条目交给监听器处理
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (event.getActionMasked() == MotionEvent.ACTION_DOWN && ItemClickHandler.getListener(handler) != null) {
                ItemClickHandler.getListener(handler).startDrag(listener);
                return true;
            }
            return false;
        }

        public final ItemClickHandler handler;

        public final ItemClickHandler.ItemListener listener;

        public ResourceTouchListener(ItemClickHandler handler, ItemClickHandler.ItemListener listener) {
            this.handler = handler;
            this.listener = listener;
        }

}
