/*
 * Click handler that opens the owner's class popup through ClassMenuClient.openPopup, wrapped in
 * the click instrumentation's enter and exit hooks.
 */
package app.jsbridge.handler;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class PopupShowClickListener implements View.OnClickListener {

    public final ClassMenuClient owner;

    public PopupShowClickListener(ClassMenuClient classMenuClient) {
        this.owner = classMenuClient;
    }

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        ClassMenuClient.openPopup(this.owner);
        NBSActionInstrumentation.onClickEventExit();
    }
}
