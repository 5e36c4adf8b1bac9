/*
 * Click listener that opens the share's content string through ShareToChatActivity.openContent,
 * wrapped in NBS click instrumentation calls.
 */
package app.chat.forward;

import android.view.View;

import com.elnoren.mobile.forward.ShareToChatActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class ShareToChatClickListener implements android.view.View.OnClickListener {
    public final ShareToChatActivity activity;
    public final String content;

    public ShareToChatClickListener(ShareToChatActivity activity, String content) {
        this.activity = activity;
        this.content = content;
    }

    @Override
    public void onClick(android.view.View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // content is fixed when the listener is built, so later changes on the activity do not
        // affect what opens.
        ShareToChatActivity.openContent(activity, content);
        NBSActionInstrumentation.onClickEventExit();
    }
}
