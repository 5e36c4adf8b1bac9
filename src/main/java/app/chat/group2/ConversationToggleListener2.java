/*
 * Turns a tap on a conversation row's check control into an onItemChecked call carrying the
 * opposite of the checked state captured at bind time.
 */
package app.chat.group2;

import android.view.View;

import com.elnoren.mobile.chat.ConversationInfo;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class ConversationToggleListener2 implements View.OnClickListener {
    public final ConversationInfo info;
    public final boolean checked;
    public final ConversationAdapter.ConversationHolder holder;

    public ConversationToggleListener2(ConversationAdapter.ConversationHolder holder, ConversationInfo info, boolean checked) {
        this.holder = holder;
        this.info = info;
        this.checked = checked;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // The callback is read from the holder's adapter on each click, and a null callback drops
        // the tap. Example: a row bound with checked false reports true when tapped.
        ConversationAdapter.ConversationActionCallback callback = holder.adapter.callback;
        if (callback!=null)
            callback.onItemChecked(info, !checked);
        NBSActionInstrumentation.onClickEventExit();
    }
}
