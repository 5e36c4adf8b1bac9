/*
 * Reports a click on a view to the NBS action instrumentation, first through its enter hook and
 * then its exit hook; no other action runs between the two.
 */
package app.misavio.listener;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class ButtonClickListener implements View.OnClickListener {
    public final HomeworkFragment fragment;

    public ButtonClickListener(HomeworkFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        NBSActionInstrumentation.onClickEventExit();
    }
}
