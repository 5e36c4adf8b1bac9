/*
 * Click listener that sends a back press to the scan-instructions activity, with instrumentation
 * enter and exit events recorded around the call.
 */
package app.clearcache.ui;

import android.view.View;

import com.elnoren.mobile.main.ui.VersionScanInstructionsActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/** 返回按钮点击监听器 */
@NBSInstrumented
public class BackClickListener implements View.OnClickListener {

    public final VersionScanInstructionsActivity activity;

    public BackClickListener(VersionScanInstructionsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // Delegates to the activity's normal back handling.
        activity.onBackPressed();
        NBSActionInstrumentation.onClickEventExit();
    }
}
