/*
 * Reacts to a tap on the notification header at the top of a ConversationFragment list, using that
 * fragment's context and its listView.
 */
package app.chat.group2;

import android.view.View;

import com.elnoren.mobile.chat.widget.ConversationNotificationHeaderView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import app.attachment.media.NotificationSettings;

/**
 * Opens the system notification settings before removing the header. HideHeaderListener removes
 * the header without opening them.
 */
@NBSInstrumented
public class RemoveHeaderListener implements View.OnClickListener {

    public final ConversationFragment host;
    public final ConversationNotificationHeaderView header;

    public RemoveHeaderListener(ConversationFragment host, ConversationNotificationHeaderView header) {
        this.host = host;
        this.header = header;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // Settings are opened first with the host's context, and the header is removed right
        // after, so it is gone when the user returns.
        NotificationSettings.openSettings(host.getContext());
        host.listView.removeHeaderView(header);
        NBSActionInstrumentation.onClickEventExit();
    }
}
