/*
 * On click, reloads the fragment's list at its current page and passes true as loadPage's first
 * argument, inside instrumentation enter and exit hooks.
 */
package app.misavio.listener;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class ToggleClickListener2 implements View.OnClickListener {
    public final ClassPptListFragment owner;

    public ToggleClickListener2(ClassPptListFragment owner){
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        // The page is read at click time, not when the listener was created.
        this.owner.loadPage(true, ClassPptListFragment.getCurrentPage(this.owner));
        NBSActionInstrumentation.onClickEventExit();
    }
}
