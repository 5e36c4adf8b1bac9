/*
 * Handles the cancel button of the class-selection popup: it tells the popup's select listener,
 * when one is set, that selection was cancelled, then dismisses the popup.
 */
package app.course.attach;

import android.view.View;

import com.elnoren.mobile.misavio.SelectClazzPopupWindow;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class CancelClickListener3 implements View.OnClickListener {
    public final SelectClazzPopupWindow popupWindow;

    public CancelClickListener3(SelectClazzPopupWindow window) {
        this.popupWindow = window;
    }

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        // The popup is dismissed whether or not a listener exists, and instrumentation enter and
        // exit calls wrap the whole handler.
        if (SelectClazzPopupWindow.getSelectListener(this.popupWindow) != null) {
            SelectClazzPopupWindow.getSelectListener(this.popupWindow).onCancel();
        }
        this.popupWindow.dismissPopup();
        NBSActionInstrumentation.onClickEventExit();
    }
}
