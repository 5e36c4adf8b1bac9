/*
 * Click listener that calls DoodleActivity.jump only when the clicked view is jump_view, with the
 * instrumentation enter and exit calls around it.
 */
package app.launch.ui;

import android.view.View;

import com.elnoren.mobile.R;
import com.elnoren.mobile.activity.DoodleActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class JumpViewClickListener implements View.OnClickListener {
    public final DoodleActivity activity;

    public JumpViewClickListener(DoodleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        // Clicks from any other view this listener is attached to do nothing beyond the
        // instrumentation calls.
        if (view.getId() == R.id.jump_view) {
            DoodleActivity.jump(this.activity);
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
