/*
 * Touch handler for the chat room that hides the input bar's keyboard when a finger goes down.
 */
package app.chat.group2;

import android.view.MotionEvent;
import android.view.View;

public class MapTouchListener implements View.OnTouchListener {

    public final ChatRoomFragment owner;

    public MapTouchListener(ChatRoomFragment owner) {
        this.owner = owner;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            owner.inputBar.hideKeyboard();
        }
        // Returning false leaves the touch unconsumed, so the view still handles it.
        return false;
    }
}
