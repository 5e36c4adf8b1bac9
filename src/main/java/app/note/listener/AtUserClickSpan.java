/*
 * Clickable span for an @-mention inside a reply. A tap reports the mentioned user's uid and puid
 * to the reply item's listener, and the span text is drawn in a fixed colour.
 */
package app.note.listener;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.elnoren.mobile.R;
import com.elnoren.mobile.group.AtToInfo;
import com.elnoren.mobile.note.widget.NoteReplyItem;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class AtUserClickSpan extends ClickableSpan{

    public final NoteReplyItem item;
    public final AtToInfo atInfo;

    public AtUserClickSpan(NoteReplyItem item, AtToInfo atInfo) {
        this.item = item;
        this.atInfo = atInfo;
    }

    @Override
    public void onClick(View widget) {
        NBSActionInstrumentation.onClickEventEnter(widget, this);
        /*
         * 第一个条件是为过滤长按
         */
        if (widget.getTag(R.id.tag_on_long_clicked) == null) {
            item.listener.onUserClick(atInfo.getUid(), atInfo.getPuid());
        }
        // The tag is cleared on every click, so only the single click right after a long press is
        // skipped.
        widget.setTag(R.id.tag_on_long_clicked, null);
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // Opaque blue. Because super is not called, the default link colour and underline are not
        // applied.
        ds.setColor(0xFF0099FF);
    }
}
