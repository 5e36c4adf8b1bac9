/*
 * Holds a NoteBodySecondItem and, on a tap, fetches its body listener through
 * accessNoteBodyListener and calls onSecondItemClick on it.
 */
package app.main.module.note.listener;

import android.view.View;

import com.elnoren.mobile.note.widget.NoteBodySecondItem;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * 点击“查看全部”：交给笔记正文的回调处理第二栏的点击
 */
@NBSInstrumented
public class LoadAllClickListener implements View.OnClickListener {
    public final NoteBodySecondItem item;

    public LoadAllClickListener(NoteBodySecondItem item) {
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // The listener is fetched twice, once for the null check and once for the call; with none
        // set, the tap does nothing.
        if (NoteBodySecondItem.accessNoteBodyListener(item) != null) {
            NoteBodySecondItem.accessNoteBodyListener(item).onSecondItemClick();
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
