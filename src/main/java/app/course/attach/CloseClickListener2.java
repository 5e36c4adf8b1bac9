/*
 * Click handler for the popup's close control: it only dismisses the class-selection popup and,
 * unlike cancel and confirm, sends nothing to the select listener.
 */
package app.course.attach;

import android.view.View;

import com.elnoren.mobile.misavio.SelectClazzPopupWindow;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class CloseClickListener2 implements View.OnClickListener {
    public final SelectClazzPopupWindow popupWindow;

    public CloseClickListener2(SelectClazzPopupWindow window) {
        this.popupWindow = window;
    }

    @Override
    public void onClick(View view) {
        // Enter and exit calls bracket the dismissal for the instrumentation.
        NBSActionInstrumentation.onClickEventEnter(view, this);
        this.popupWindow.dismissPopup();
        NBSActionInstrumentation.onClickEventExit();
    }
}
