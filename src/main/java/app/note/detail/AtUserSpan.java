/*
 * Clickable span for a mentioned user in reply text. A click reports that user's uid and puid to
 * the adapter's reply listener, and the span draws in its own fixed color.
 */
package app.note.detail;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.elnoren.mobile.R;
import com.elnoren.mobile.group.AtToInfo;
import com.elnoren.mobile.note.widget.NoteReplyItem;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class AtUserSpan extends ClickableSpan {
    public final TopicReplyAdapter2 adapter;
    public final AtToInfo info;

    public AtUserSpan(TopicReplyAdapter2 adapter, AtToInfo info) {
        this.adapter = adapter;
        this.info = info;
    }

    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // A non-null tag_on_long_clicked tag on the view makes this click skip the callback. A
        // missing reply listener also skips it.
        if (v.getTag(R.id.tag_on_long_clicked) == null && this.adapter.replyListener != null) {
            NoteReplyItem.ReplyActionListener listener = this.adapter.replyListener;
            String uid = this.info.getUid();
            String puid = this.info.getPuid();
            listener.onUserClick(uid, puid);
        }
        // The tag is cleared in every case, so only the one click after it was set is suppressed.
        v.setTag(R.id.tag_on_long_clicked, null);
        NBSActionInstrumentation.onClickEventExit();
    }

    public void updateDrawState(TextPaint ds) {
        // super is not called, so the default link color and underline are not applied, and only
        // this color is set.
        ds.setColor(-16737793);
    }
}
