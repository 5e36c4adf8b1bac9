/*
 * Closes CourseIntegrityTipsActivity when the bound view is clicked.
 */
package app.resource.folder;

import android.view.View;

import com.elnoren.mobile.resource.ui.CourseIntegrityTipsActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class FinishOnClick implements View.OnClickListener {
    public final CourseIntegrityTipsActivity activity;

    public FinishOnClick(CourseIntegrityTipsActivity courseIntegrityTipsActivity) {
        this.activity = courseIntegrityTipsActivity;
    }

    @Override
    public void onClick(View v) {
        // The enter and exit calls bracket finish(), so the instrumentation sees it as part of
        // this click.
        NBSActionInstrumentation.onClickEventEnter(v, this);
        this.activity.finish();
        NBSActionInstrumentation.onClickEventExit();
    }
}
