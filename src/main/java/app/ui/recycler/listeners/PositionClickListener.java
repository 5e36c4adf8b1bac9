/*
 * Click handler that reads the item position from the clicked view's tag and passes it to the
 * listener held by the PhraseTagDelegate, if one is set.
 */
package app.ui.recycler.listeners;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class PositionClickListener implements View.OnClickListener{

    public final PhraseTagDelegate actions;

    public PositionClickListener(PhraseTagDelegate actions){
        this.actions = actions;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // The tag must hold an Integer; another type fails the cast and a missing tag throws on
        // unboxing.
        int position = (int) v.getTag();
        if (PhraseTagDelegate.getListener(actions) != null)
            PhraseTagDelegate.getListener(actions).onItemSelected(position);
        NBSActionInstrumentation.onClickEventExit();
    }
}
