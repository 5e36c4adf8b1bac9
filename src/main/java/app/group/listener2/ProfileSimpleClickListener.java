/*
 * Click handler that only closes the ReplyPopupWindow it was built with, wrapped in NBS click
 * instrumentation calls.
 */
package app.group.listener2;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class ProfileSimpleClickListener implements View.OnClickListener {
    public final ReplyPopupWindow host;

    public ProfileSimpleClickListener(ReplyPopupWindow host) {
        this.host = host;
    }

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        this.host.dismiss();
        NBSActionInstrumentation.onClickEventExit();
    }
}
