/*
 * Touch listener that closes a popup when a touch lands outside a width-by-height box in the
 * touched view's coordinates, or arrives as ACTION_OUTSIDE. Such touches are consumed even if the
 * popup is null or already closed; all others return false so the view handles them normally.
 */
package app.note.detail;

import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;

public class PopupDismissTouchListener implements View.OnTouchListener {
    public final ShareGroupListFragment owner;
    public final int width;
    public final int height;
    public final PopupWindow popup;

    public PopupDismissTouchListener(ShareGroupListFragment owner, int width, int height, 	PopupWindow popup) {
        this.owner = owner;
        this.width = width;
        this.height = height;
        this.popup = popup;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int x = (int) event.getX();
        int y = (int) event.getY();
        int w = width;
        int h = height;
        // Coordinates are relative to the view: with width 200, a down at x = 200 or x = -1 is
        // outside, while x = 199 is inside.
        if(event.getAction() == MotionEvent.ACTION_DOWN && ((x < 0) || (x >= w) || (y < 0) || (y >= h))){
            if(popup != null && popup.isShowing()) {
                popup.dismiss();
            }
            return true;
        }else if(event.getAction() == MotionEvent.ACTION_OUTSIDE)
        {
            if(popup != null && popup.isShowing()) {
                popup.dismiss();
            }
            return true;
        }
        return false;
    }
}
