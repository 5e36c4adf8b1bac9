/*
 * Click handler that dismisses the popup it was built with, whichever view was clicked. The
 * dismiss sits inside the NBS click-instrumentation enter and exit calls.
 */
package app.resource.folder;

import android.view.View;
import android.widget.PopupWindow;

import com.elnoren.mobile.resource.ui.CreateCourseActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * 用途:关闭弹出窗口
 */

@NBSInstrumented
public class PopupDismissListener2 implements View.OnClickListener {

    // <editor-fold desc="Members">

    public final PopupWindow popup;
    public final CreateCourseActivity activity;
    // </editor-fold>

    // <editor-fold desc="Life Cycle">

    public PopupDismissListener2(CreateCourseActivity activity, PopupWindow popup) {
        this.activity = activity;
        this.popup = popup;
    }
    // </editor-fold>

    // <editor-fold desc="Implements View.OnClickListener">

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // If dismiss throws, the exit call below is skipped.
        popup.dismiss();
        NBSActionInstrumentation.onClickEventExit();
    }
    // </editor-fold>
}
