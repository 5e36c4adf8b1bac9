/*
 * Click handler whose only effect is the instrumentation agent's paired enter and exit calls; the
 * click causes no change in the fragment.
 */
package app.misavio.listener;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class PlaceholderClickListener implements View.OnClickListener{
    public final HomeworkListFragment fragment;

    public PlaceholderClickListener(HomeworkListFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        NBSActionInstrumentation.onClickEventExit();
    }
}
