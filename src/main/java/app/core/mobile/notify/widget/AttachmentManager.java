/*
 * Sends a tap on the receiver box's clear item to onClearClick of the box's itemListener. The tap
 * is ignored while that listener is null. Receivers are removed only by that listener; this class
 * changes nothing itself.
 */
package app.core.mobile.notify.widget;

import android.view.View;

import com.elnoren.mobile.notify.widget.WordWrapViewReceiver;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * The "clear all" item of the receiver box: tells the box's listener to drop every receiver.
 */
@NBSInstrumented
public class AttachmentManager implements View.OnClickListener {
    public final WordWrapViewReceiver receiver;

    public AttachmentManager(WordWrapViewReceiver receiver) {
        this.receiver = receiver;
    }

    @Override
    public void onClick(View v) {
        // The instrumentation enter and exit calls bracket the click, including when no listener
        // is set.
        NBSActionInstrumentation.onClickEventEnter(v, this);
        if (receiver.itemListener != null) {
            receiver.itemListener.onClearClick();
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
