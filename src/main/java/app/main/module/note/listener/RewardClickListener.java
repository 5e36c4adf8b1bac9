/*
 * Holds a NoteBodySecondItem and, on each tap, looks up its body listener through
 * accessNoteBodyListener.
 */
package app.main.module.note.listener;

import android.view.View;

import com.elnoren.mobile.note.widget.NoteBodySecondItem;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * 点击赞赏按钮：交给笔记正文的回调，动作码为按钮的 id
 */
@NBSInstrumented
public class RewardClickListener implements View.OnClickListener {
    public final NoteBodySecondItem item;

    public RewardClickListener(NoteBodySecondItem item) {
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // If no body listener is set, the tap is ignored.
        if (NoteBodySecondItem.accessNoteBodyListener(item) != null) {
            // Passing v.getId() lets one instance serve several buttons, and the listener tells
            // them apart by id.
            NoteBodySecondItem.accessNoteBodyListener(item).onAction(v.getId());
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
