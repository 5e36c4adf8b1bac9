/*
 * Click listener that closes a popup window. Its instrumentation enter and exit hooks bracket the
 * dismiss call.
 */
package app.resource.folder;

import android.view.View;
import android.widget.PopupWindow;

import com.elnoren.mobile.resource.ui.CreateCourseActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class PopupDismissListener3 implements View.OnClickListener {
    public final CreateCourseActivity activity;
    public final PopupWindow window;

    public PopupDismissListener3(CreateCourseActivity activity, PopupWindow window) {
        this.activity = activity;
        this.window = window;
    }

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        // Only the stored popup is closed. The activity reference it holds is not used on click.
        window.dismiss();
        NBSActionInstrumentation.onClickEventExit();
    }
}
