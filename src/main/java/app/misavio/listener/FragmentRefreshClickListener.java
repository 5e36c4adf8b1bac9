/*
 * Click handler that reloads the missions of ClassMissionListFragment through its loadMissions
 * method, with the call wrapped in the click instrumentation enter and exit calls.
 */
package app.misavio.listener;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class FragmentRefreshClickListener implements View.OnClickListener {
    public final ClassMissionListFragment fragment;

    public FragmentRefreshClickListener(ClassMissionListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        fragment.loadMissions();
        NBSActionInstrumentation.onClickEventExit();
    }
}
