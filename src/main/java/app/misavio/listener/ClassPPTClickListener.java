/*
 * Turns a click into an onFolderClick call on the listener the owning PptFolderAdapter exposes,
 * passing the ClassPPT captured at construction.
 */
package app.misavio.listener;

import android.view.View;

import com.elnoren.mobile.misavio.ClassPPT;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class ClassPPTClickListener implements View.OnClickListener {
    public final PptFolderAdapter owner;
    public final ClassPPT ppt;

    public ClassPPTClickListener(PptFolderAdapter owner, ClassPPT ppt) {
        this.owner = owner;
        this.ppt = ppt;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // The ppt passed on is the one fixed in the constructor and is not looked up from the
        // adapter at click time. With no listener set, the click does nothing.
        if (PptFolderAdapter.listenerOf(owner) != null) {
            PptFolderAdapter.listenerOf(owner).onFolderClick(ppt);
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
