/*
 * Click handler that sends a FolderChildListActivity back, calling its onBackPressed as the system
 * back key would. The call sits between the instrumentation agent's click enter and exit hooks.
 */
package app.course.chapter;

import android.view.View;

import com.elnoren.misavio.aphone.ui.course.FolderChildListActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

// 返回
@NBSInstrumented
public class BackClickListener implements View.OnClickListener {
    private final FolderChildListActivity activity;

    public BackClickListener(FolderChildListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // The activity's own back handling decides what happens, such as finishing or popping a
        // fragment.
        activity.onBackPressed();
        NBSActionInstrumentation.onClickEventExit();
    }
}
