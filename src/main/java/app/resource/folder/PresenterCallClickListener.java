/*
 * Click listener for one adapter row that hands its resource to the presenter listener's
 * onResourceOpen. When the adapter has no presenter listener the click does nothing. The row
 * position is kept beside the resource, and the instrumentation enter and exit calls bracket the
 * body.
 */
package app.resource.folder;

import android.view.View;

import com.elnoren.mobile.resource.Resource;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class PresenterCallClickListener implements View.OnClickListener {
    public final MyAndFriendsAdapter presenter;
    public final int position;
    public final Resource resource;

    public PresenterCallClickListener(MyAndFriendsAdapter presenter, int pos, Resource res) {
        this.presenter = presenter;
        position = pos;
        resource = res;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        if (MyAndFriendsAdapter.getPresenterListener(presenter) != null) {
            MyAndFriendsAdapter.getPresenterListener(presenter).onResourceOpen(resource);
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
