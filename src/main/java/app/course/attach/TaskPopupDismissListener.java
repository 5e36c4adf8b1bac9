/*
 * When the popup window reports its dismissal, this sets the window's slide-out animation style
 * and then calls dismiss on the owning TaskSelectPopup.
 */
package app.course.attach;

import android.widget.PopupWindow;

import com.elnoren.mobile.R;

public class TaskPopupDismissListener
        implements PopupWindow.OnDismissListener {
    public final TaskSelectPopup popup;

    public TaskPopupDismissListener(TaskSelectPopup taskSelectPopup) {
        this.popup = taskSelectPopup;
    }

    @Override
    public void onDismiss() {
        TaskSelectPopup.getPopupWindow(this.popup).setAnimationStyle(R.anim.slide_alpha_out_top);
        this.popup.dismiss();
    }
}
