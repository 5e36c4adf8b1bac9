/*
 * Turns off touch on the owning list fragment when a gesture's first finger-down arrives.
 */
package app.group.listener2;

import android.view.MotionEvent;
import android.view.View;

public class ActionDownTouchListener implements View.OnTouchListener {

    public final ListFragment owner;

    public ActionDownTouchListener(ListFragment owner){
        this.owner = owner;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            ListFragment.setTouchEnabled(owner, false);
        }
        // Returning false leaves the event unconsumed, so the view still handles the touch.
        return false;
    }
}
