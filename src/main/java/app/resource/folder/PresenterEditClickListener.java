/*
 * Click listener for one adapter row that hands its resource to the adapter's folder-actions
 * handler as onPresenterEdit. When that handler is null the click does nothing. The
 * instrumentation enter and exit calls bracket the body.
 */
package app.resource.folder;

import android.view.View;

import com.elnoren.mobile.resource.Resource;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class PresenterEditClickListener implements View.OnClickListener {
    public final MyAndFriendsAdapter presenter;
    public final Resource resource;

    public PresenterEditClickListener(MyAndFriendsAdapter presenter, Resource res) {
        this.presenter = presenter;
        resource = res;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        if (MyAndFriendsAdapter.getFolderActions(presenter) != null) {
            MyAndFriendsAdapter.getFolderActions(presenter).onPresenterEdit(resource);
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
