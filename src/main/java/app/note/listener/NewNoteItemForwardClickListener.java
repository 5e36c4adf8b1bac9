/*
 * Looks up the stored note for a NewNoteItem row through its note manager, then either shows a
 * toast or calls onPraiseClick with the current note info. Nothing happens without a listener or
 * in choice mode.
 */
package app.note.listener;

import android.view.View;

import com.elnoren.mobile.note.Note;
import com.elnoren.mobile.note.widget.NewNoteItem;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import app.common.util.ToastUtils2;

/**
 * 动作: onClick(View) 点击时触发
 * 行为: 笔记未同步时提示先同步，否则回调 onPraiseClick
 * 关联: item(NewNoteItem)
 * */
@NBSInstrumented
public class NewNoteItemForwardClickListener implements View.OnClickListener {
    public final NewNoteItem item;

    public NewNoteItemForwardClickListener(NewNoteItem item) {
        this.item=item;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        if (item.contentItemListener != null && !item.choiceModel) {
            Note note=NewNoteItem.getNoteManager(item).getNote(item.currentNoteInfo.getCid());
            // An edit status of 5 or 3 stops the action with a toast; a note that is not found
            // (null) goes straight on to the callback.
            if (note != null && (note.getEditStatus() == 5 || note
                    .getEditStatus() == 3)) {
                ToastUtils2.show(item.context, "笔记未同步，请同步后再转发");
                // The exit call is repeated before the early return so the enter and exit calls
                // stay paired.
                NBSActionInstrumentation.onClickEventExit();
                return;
            }
            item.contentItemListener.onPraiseClick(item.currentNoteInfo);
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
