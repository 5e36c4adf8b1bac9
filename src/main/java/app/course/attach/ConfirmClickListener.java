/*
 * Handles the confirm button of the class-selection popup: it calls onConfirm on the popup's
 * select listener when one is set, then always dismisses the popup.
 */
package app.course.attach;

import android.view.View;

import com.elnoren.mobile.misavio.SelectClazzPopupWindow;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class ConfirmClickListener implements View.OnClickListener {
    public final SelectClazzPopupWindow popupWindow;

    public ConfirmClickListener(SelectClazzPopupWindow window) {
        this.popupWindow = window;
    }

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        if (SelectClazzPopupWindow.getSelectListener(this.popupWindow) != null) {
            SelectClazzPopupWindow.getSelectListener(this.popupWindow).onConfirm();
        }
        // Dismissal comes after the callback, so the listener runs while the popup is still
        // showing.
        this.popupWindow.dismissPopup();
        NBSActionInstrumentation.onClickEventExit();
    }
}
