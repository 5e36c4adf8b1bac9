/*
 * Click handler that asks the message merge fragment held by its loader callback to load a page.
 * The call sits between the click instrumentation's enter and exit calls.
 */
package app.chat.group2;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class LoadPageClickListener
    implements android.view.View.OnClickListener {
    public final MessageMergeFragment.MessageLoaderCallback holder;

    public LoadPageClickListener(MessageMergeFragment.MessageLoaderCallback messageloadercallback) {
        holder = messageloadercallback;
    }

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        MessageMergeFragment.loadPage(holder.fragment);
        NBSActionInstrumentation.onClickEventExit();
    }
}
