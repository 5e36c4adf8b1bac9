/*
 * Toolbar click dispatcher for the scan screen. The left button goes through onBackPressed, and
 * the two option buttons call separate activity hooks; other ids fall through untouched. Each
 * dispatch sits between instrumentation enter and exit calls.
 */
package app.scan.listeners;

import android.view.View;

import com.elnoren.scan.R;
import com.elnoren.scan.ScanActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class ToolbarClickListener implements View.OnClickListener {
    public final ScanActivity activity;

    public ToolbarClickListener(ScanActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        final int id = view.getId();
        if (id == R.id.tv_left) {
            // Calling onBackPressed instead of finish runs any back handling the activity
            // overrides.
            activity.onBackPressed();
        } else if (id == R.id.tv_option) {
            ScanActivity.onOptionClick(activity);
        } else if (id == R.id.tv_option2) {
            ScanActivity.onOption2Click(activity);
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
