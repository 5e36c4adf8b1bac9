package app.chat.group2;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * A tap on the search bar above the conversations opens the message search page.
 */
@NBSInstrumented
public class SearchBarClickListener implements View.OnClickListener {
    public final ConversationFragment owner;

    public SearchBarClickListener(ConversationFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        owner.openSearchPage();
        NBSActionInstrumentation.onClickEventExit();
    }
}
