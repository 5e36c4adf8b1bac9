/*
 * Opens the conversation search screen when its view is tapped, building an explicit intent from
 * the fragment's activity field and starting it through the fragment.
 */
package app.chat.group2;

import android.content.Intent;
import android.view.View;

import com.elnoren.mobile.chat.ui.ConversationSearchActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class OpenConversationSearchListener implements View.OnClickListener {
    public final ConversationFragment fragment;

    public OpenConversationSearchListener(ConversationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // fragment.activity must be set by the time of the tap, because it is the intent's
        // context.
        Intent intent = new Intent(fragment.activity, ConversationSearchActivity.class);
        fragment.startActivity(intent);
        NBSActionInstrumentation.onClickEventExit();
    }
}
