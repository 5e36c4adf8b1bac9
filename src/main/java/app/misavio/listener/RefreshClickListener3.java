/*
 * Reloads the missions of a ClassMissionListFragment on each tap, with the click instrumentation
 * calls wrapped around the reload.
 */
package app.misavio.listener;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class RefreshClickListener3 implements View.OnClickListener {
    public final ClassMissionListFragment fragment;

    public RefreshClickListener3(ClassMissionListFragment classMissionFragment) {
        this.fragment = classMissionFragment;
    }

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        // The fragment given to the constructor is used on every click.
        this.fragment.loadMissions();
        NBSActionInstrumentation.onClickEventExit();
    }
}
