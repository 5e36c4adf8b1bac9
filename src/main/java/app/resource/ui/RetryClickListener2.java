/*
 * Click handler on the reload view that LoadListener.onError installs. A tap loads the subjects
 * again for the SubjectListFragment reached through the LoadListener owner.
 */
package app.resource.ui;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class RetryClickListener2 implements View.OnClickListener {
    public final LoadListener owner;

    public RetryClickListener2(LoadListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        SubjectListFragment.accessLoadSubjects(this.owner.owner);
        NBSActionInstrumentation.onClickEventExit();
    }
}
