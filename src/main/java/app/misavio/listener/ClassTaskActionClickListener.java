/*
 * Click handler that opens the class task fragment's sync dialog on every click, wrapped in the
 * instrumentation agent's paired enter and exit calls.
 */
package app.misavio.listener;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class ClassTaskActionClickListener implements View.OnClickListener{
    public final ClassTaskFragment host;

    public ClassTaskActionClickListener(ClassTaskFragment host){
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        ClassTaskFragment.showSyncDialog(host);
        NBSActionInstrumentation.onClickEventExit();
    }
}
