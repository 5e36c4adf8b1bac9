/*
 * Passes a click on a NewNoteItem to its contentItemListener as onReplyClick, with the row's
 * current note info. This happens only when a listener is set and the row is not in choice mode.
 */
package app.note.listener;

import android.view.View;

import com.elnoren.mobile.note.widget.NewNoteItem;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * 动作: onClick(View) 点击时触发
 * 行为: 非选择模式下回调 onReplyClick
 * 关联: item(NewNoteItem)
 * */
@NBSInstrumented
public class NewNoteItemDeleteClickListener implements View.OnClickListener {
    public final NewNoteItem item;

    public NewNoteItemDeleteClickListener(NewNoteItem item) {
        this.item=item;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // In choice mode the tap does nothing here.
        if (item.contentItemListener != null && !item.choiceModel) {
            item.contentItemListener.onReplyClick(item.currentNoteInfo);
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
