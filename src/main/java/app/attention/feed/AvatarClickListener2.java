/*
 * Opens the profile of the user behind a SelfAction when its view is clicked, by passing the
 * action's uid to the adapter's ActionListener. The listener is read through getListener on each
 * click, so one set after binding still gets the call; with none set, the click does nothing.
 */
package app.attention.feed;

import android.view.View;

import com.elnoren.mobile.attention.model.SelfAction;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class AvatarClickListener2 implements View.OnClickListener {

    public final SelfActionAdapter adapter;
    public final SelfAction action;

    public AvatarClickListener2(SelfActionAdapter adapter, SelfAction action) {
        super();
        this.adapter = adapter;
        this.action = action;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        if (SelfActionAdapter.getListener(adapter) != null) {
            SelfActionAdapter.getListener(adapter).onOpenUser(action.getUid());
        }
        NBSActionInstrumentation.onClickEventExit();
    }

}
