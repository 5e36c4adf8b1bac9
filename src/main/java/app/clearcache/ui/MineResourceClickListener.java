/*
 * Sends the clicked Resource to MineSearchAdapter's resource listener through onResourceClick,
 * wrapped by the NBS instrumentation enter and exit calls. The listener is looked up on every
 * click and is not null-checked, so the adapter must already have one.
 */
package app.clearcache.ui;

import android.view.View;

import com.elnoren.mobile.main.ui.MineSearchAdapter;
import com.elnoren.mobile.resource.Resource;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class MineResourceClickListener implements View.OnClickListener {

    public final Resource resource;
    public final MineSearchAdapter adapter;

    public MineResourceClickListener(MineSearchAdapter adapter, Resource resource) {
        this.adapter = adapter;
        this.resource = resource;
    }
    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        MineSearchAdapter.getResourceListener(adapter)
                .onResourceClick(resource);
        NBSActionInstrumentation.onClickEventExit();
    }

}
