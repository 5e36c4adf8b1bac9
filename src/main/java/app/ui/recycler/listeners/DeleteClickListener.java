/*
 * Handles a tap on a phrase tag row: it takes the position from the clicked view's tag and, if the
 * owning delegate has a listener, passes the view and position to its onItemClick.
 */
package app.ui.recycler.listeners;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class DeleteClickListener implements View.OnClickListener {

    public final PhraseTagDelegate owner;


    public DeleteClickListener(PhraseTagDelegate owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        int pos = (int) v.getTag();
        if (PhraseTagDelegate.getListener(owner) != null) {
            PhraseTagDelegate.getListener(owner).onItemClick(v, pos);
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
