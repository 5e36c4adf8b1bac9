/*
 * Closes the chat room's input panels on any touch of the view it is attached to.
 */
package app.group.listener;

import android.view.MotionEvent;
import android.view.View;

public class TouchDismissListener implements View.OnTouchListener {
    public final GroupChatRoomFragment host;

    public TouchDismissListener(GroupChatRoomFragment host) {
        this.host = host;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        host.hideInputPanels();
        // Returning false leaves the touch unconsumed, so the view still handles it.
        return false;
    }
}
