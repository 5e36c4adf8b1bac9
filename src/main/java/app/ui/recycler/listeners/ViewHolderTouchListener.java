/*
 * Touch handler that, on a finger-down, takes the RecyclerView.ViewHolder stored in the view's tag
 * and asks the delegate's listener to start dragging it.
 */
package app.ui.recycler.listeners;

import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

public class ViewHolderTouchListener implements View.OnTouchListener{

    public final PhraseTagDelegate actions;

    public ViewHolderTouchListener(PhraseTagDelegate actions){
        this.actions = actions;
    }
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            RecyclerView.ViewHolder holder = (RecyclerView.ViewHolder) v.getTag();
            if (PhraseTagDelegate.getListener(actions) != null)
                PhraseTagDelegate.getListener(actions).onStartDrag(holder);
        }
        // Returning false leaves the event unconsumed, so clicks and other handlers still receive
        // it.
        return false;
    }

}
