/*
 * Dismiss listener that forwards the popup window's own dismissal to the class-selection popup's
 * dismissPopup, the same routine its buttons call.
 */
package app.course.attach;

import android.widget.PopupWindow;

import com.elnoren.mobile.misavio.SelectClazzPopupWindow;

public class PopupDismissListener implements PopupWindow.OnDismissListener {
     public final SelectClazzPopupWindow mSelectClazzPopup;

    public PopupDismissListener(SelectClazzPopupWindow clazzPopup) {
        this.mSelectClazzPopup = clazzPopup;
    }

    @Override
    public void onDismiss() {
        mSelectClazzPopup.dismissPopup();
    }
}
