/*
 * Dismisses its popup when a touch lands outside the width-by-height box at the view's origin,
 * seen either as an ACTION_DOWN outside that box or as an ACTION_OUTSIDE event. Those touches are
 * consumed; any other event returns false, so the view handles it normally.
 */
package app.note.detail;

import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;

public class OutsideTouchDismissListener implements View.OnTouchListener
{
    public final int width;
    public final int height;
    public final PopupWindow popup;

    public OutsideTouchDismissListener(ResourceAdapter3 owner, int width, int height, PopupWindow popup)
    {
        this.owner = owner;
        this.width = width;
        this.height = height;
        this.popup = popup;
    }

    public final ResourceAdapter3 owner;


    @Override
    public boolean onTouch(View v, MotionEvent event)
    {
        int x = (int) event.getX();
        int y = (int) event.getY();
        int w = width;
        int h = height;
        // The ranges are half-open: with width 200, x = 199 is inside and x = 200 already counts
        // as outside.
        if ( (event.getAction() == MotionEvent.ACTION_DOWN)
                && ((x < 0) || (x >= w) || (y < 0) || (y >= h)) )
        {
            if (this.popup != null && this.popup.isShowing())
                this.popup.dismiss();
            return true;
        }
        else if (event.getAction() == MotionEvent.ACTION_OUTSIDE)
        {
            if (this.popup != null && this.popup.isShowing())
                this.popup.dismiss();
            return true;
        }
        return false;
    }
}
