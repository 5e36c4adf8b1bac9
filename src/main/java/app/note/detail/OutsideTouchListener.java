/*
 * Dismisses a popup window when a touch lands outside it. The stored width and height serve as the
 * inside bounds, and ACTION_OUTSIDE events are handled as well.
 */
package app.note.detail;

import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;

/**
 *点击事件:判断是否是在弹出对话框之外区域,如果是则关闭弹出框
 */
public class OutsideTouchListener implements View.OnTouchListener{
    public  final NoteListFragment helper;
    public final PopupWindow popup;
    public final int width;
    public final int height;

    public OutsideTouchListener(NoteListFragment helper, int width, int height, PopupWindow popup) {
        this.helper = helper;
        this.width = width;
        this.height = height;
        this.popup = popup;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        int x = (int) motionEvent.getX();
        int y = (int) motionEvent.getY();
        // A down event counts as outside when x or y is negative or at least the stored size. For
        // example, with width 300, x 300 is outside and x 299 is inside.
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN && (x < 0 || x >= width
                || y < 0 || y >= height)) {
            if (popup != null && popup.isShowing()) {
                popup.dismiss(); //点击窗口外的区域,让窗口消失
            }
            return true;
        }
        // Both outside cases consume the event, even when the popup is null or already hidden.
        if (motionEvent.getAction() == MotionEvent.ACTION_OUTSIDE) {
            if (popup != null && popup.isShowing()) {
                popup.dismiss();
            }
            return true;
        }
        // Any other touch returns false, so the view handles it normally.
        return false;
    }
}
