/*
 * Click listener tied to one shared item of MyAndFriendsAdapter that passes it to the onShare
 * method of the adapter's shared data listener, wrapped by the NBS enter and exit calls.
 */
package app.resource.folder;

import android.view.View;

import com.elnoren.mobile.attention.model.SharedData;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class SharedDataClickListener implements View.OnClickListener {
    public final MyAndFriendsAdapter owner;
    public final SharedData sharedData;

    public SharedDataClickListener(MyAndFriendsAdapter owner, SharedData sharedData) {
        this.owner = owner;
        this.sharedData = sharedData;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // The listener is read at click time, so with none set the click only runs the
        // instrumentation calls.
        if (MyAndFriendsAdapter.getSharedDataListener(owner) != null) {
            MyAndFriendsAdapter.getSharedDataListener(owner).onShare(sharedData);
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
