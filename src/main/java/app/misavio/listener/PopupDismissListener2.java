/*
 * Closes the given PopupWindow when the clicked view is tapped, wrapping the dismiss call in NBS
 * click instrumentation enter and exit hooks. The ExamCheckTask passed in is stored alongside the
 * popup.
 */
package app.misavio.listener;

import android.view.View;
import android.widget.PopupWindow;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class PopupDismissListener2 implements View.OnClickListener {
    public final ExamCheckTask parent;
    public final PopupWindow popup;

    public PopupDismissListener2(ExamCheckTask parent, PopupWindow popupWindow) {
        this.parent = parent;
        this.popup = popupWindow;
    }

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        this.popup.dismiss();
        NBSActionInstrumentation.onClickEventExit();
    }
}
