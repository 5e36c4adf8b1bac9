/*
 * Click handler that forwards a tap to the option selector's static onOptionSelected, passing the
 * position captured when the listener was made.
 */
package app.group.listener2;

import android.view.View;

import com.elnoren.mobile.group.ui.CreateTopicActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class ClassChooseClickListener2 implements View.OnClickListener {


    public final CreateTopicActivity.OptionSelector owner;
    public final int position;

    public ClassChooseClickListener2(CreateTopicActivity.OptionSelector owner, int position) {
        this.owner = owner;
        this.position = position;
    }


    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        // The position is the one given at construction, so if the options change after binding,
        // the listener has to be rebuilt to stay in step.
        CreateTopicActivity.OptionSelector.onOptionSelected(owner, position);
        NBSActionInstrumentation.onClickEventExit();
    }
}
