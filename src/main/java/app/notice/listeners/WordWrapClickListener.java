/*
 * Forwards a tap on the receiver view to its item listener as onReceiverViewClick.
 */
package app.notice.listeners;

import android.view.View;

import com.elnoren.mobile.notify.widget.WordWrapViewReceiver;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class WordWrapClickListener implements View.OnClickListener {
    public final WordWrapViewReceiver receiver;

    public WordWrapClickListener(WordWrapViewReceiver receiver) {
        this.receiver = receiver;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // When getItemListener returns null, the tap does nothing beyond the instrumentation
        // hooks.
        if (WordWrapViewReceiver.getItemListener(this.receiver) != null) {
            WordWrapViewReceiver.getItemListener(this.receiver).onReceiverViewClick();
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
