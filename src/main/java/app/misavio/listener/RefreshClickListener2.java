/*
 * Click handler that reloads the class ppt list by calling the fragment's static refresh with 0
 * and null. The call is bracketed by NetworkBench click-tracking enter and exit calls.
 */
package app.misavio.listener;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class RefreshClickListener2 implements View.OnClickListener {
    public final ClassPptListFragment host;

    public RefreshClickListener2(ClassPptListFragment host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        ClassPptListFragment.refresh(host,0,null);
        NBSActionInstrumentation.onClickEventExit();
    }
}
