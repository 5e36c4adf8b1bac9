/*
 * Hands the item's opinion edit text to the item's body listener through onTitleChanged when a
 * touch goes down on the view.
 */
package app.notice.listeners;

import android.view.MotionEvent;
import android.view.View;

import com.elnoren.mobile.notify.widget.ApprovalBaseItem;

public class ApprovalTouchListener implements View.OnTouchListener {

    public final ApprovalBaseItem item;

    public ApprovalTouchListener(ApprovalBaseItem item) {
        this.item = item;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            if (ApprovalBaseItem.bodyListenerOf(item) != null) {
                ApprovalBaseItem.bodyListenerOf(item).onTitleChanged(ApprovalBaseItem.opinionViewOf(item).editText);
                // Returning true consumes the down event, so the view's own touch handling does
                // not run for it. Other actions, or a missing listener, return false and pass
                // through.
                return true;
            }
        }
        return false;
    }
}
