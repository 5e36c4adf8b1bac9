/*
 * Click listener tied to one subject of SubjectListAdapter that passes it to the listener's
 * onAddFavor, between the NBS enter and exit calls.
 */
package app.resource.folder;

import android.view.View;

import com.elnoren.mobile.resource.SubjectData;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class SubjectPrimaryClickListener implements View.OnClickListener {

    public final SubjectListAdapter owner;

    public final SubjectData subject;

    public SubjectPrimaryClickListener(SubjectListAdapter owner, SubjectData subject) {
        this.owner = owner;
        this.subject = subject;
    }

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        // The listener is looked up at click time; with none set, the click does nothing beyond
        // the instrumentation calls.
        if (SubjectListAdapter.getListener(owner) != null) {
            SubjectListAdapter.getListener(owner).onAddFavor(subject);
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
