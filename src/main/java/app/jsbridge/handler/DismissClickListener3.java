/*
 * Click listener for a CustomDialog button. A click refreshes the owning CourseImportCommand's
 * courses and then dismisses the dialog, with the action wrapped in the instrumentation enter and
 * exit calls.
 */
package app.jsbridge.handler;

import android.view.View;

import app.common.dialog.CustomDialog;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class DismissClickListener3 implements View.OnClickListener {
    public final CourseImportCommand owner;
    public final CustomDialog dialog;

    public DismissClickListener3(CourseImportCommand owner, CustomDialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // The enter and exit calls bracket the handling so the instrumentation records the whole
        // click.
        NBSActionInstrumentation.onClickEventEnter(v, this);
        CourseImportCommand.refreshCourses(owner);
        dialog.dismiss();
        NBSActionInstrumentation.onClickEventExit();
    }
}
