/*
 * Click listener whose only work is the paired NBS instrumentation enter and exit calls. Setting
 * it on a view makes that view clickable and takes the tap with no other effect.
 */
package app.group.reply;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class EmptyClickListener implements View.OnClickListener {
    public final ScoreDialog owner;

    public EmptyClickListener(ScoreDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        NBSActionInstrumentation.onClickEventExit();
    }
}
