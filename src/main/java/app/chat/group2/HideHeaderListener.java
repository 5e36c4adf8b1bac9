/*
 * Click handler that removes a notification header view from the host fragment's list without
 * opening any settings.
 */
package app.chat.group2;

import android.view.View;

import com.elnoren.mobile.chat.widget.ConversationNotificationHeaderView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class HideHeaderListener implements View.OnClickListener {

    public final ConversationFragment host;
    public final ConversationNotificationHeaderView header;

    public HideHeaderListener(ConversationFragment host, ConversationNotificationHeaderView header) {
        this.host = host;
        this.header = header;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // Needs the same header instance that was added to host.listView; the instrumentation
        // calls around it pair up on every click.
        host.listView.removeHeaderView(header);
        NBSActionInstrumentation.onClickEventExit();
    }
}
