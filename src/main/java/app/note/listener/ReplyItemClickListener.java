/*
 * Hands a tap on a reply to NoteReplyItem.callPreviewImages. It passes the reply list and the
 * index captured when the listener was built, so the list and the position must still match when
 * the tap arrives.
 */
package app.note.listener;

import android.view.View;

import com.elnoren.mobile.note.widget.NoteReplyItem;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.List;

/**
 * 评论点击事件
 */
@NBSInstrumented
public class ReplyItemClickListener implements View.OnClickListener {
    public final NoteReplyItem item;
    /**
     * A raw List, so its element type is not checked here.
     */
    public final List replies;
    public final int position;

    public ReplyItemClickListener(NoteReplyItem item, List replies, int position) {
        this.item = item;
        this.replies = replies;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        NoteReplyItem.callPreviewImages(item, replies, position);
        NBSActionInstrumentation.onClickEventExit();
    }
}
