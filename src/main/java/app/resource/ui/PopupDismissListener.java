/*
 * Click listener that closes a PopupWindow shown from a SubjectActivity.
 */
package app.resource.ui;

import android.view.View;
import android.widget.PopupWindow;

import com.elnoren.mobile.resource.SubjectActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class PopupDismissListener implements View.OnClickListener {
    public final SubjectActivity activity;
    public final PopupWindow window;

    public PopupDismissListener(SubjectActivity activity, PopupWindow window) {
        this.activity = activity;
        this.window = window;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // The dismiss sits between onClickEventEnter and onClickEventExit, so the instrumentation
        // records the whole click; any new click work belongs between those two calls.
        this.window.dismiss();
        NBSActionInstrumentation.onClickEventExit();
    }
}
