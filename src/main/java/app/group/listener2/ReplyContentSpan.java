/*
 * Attached to the reply text of a praise row, the span holds the adapter, the item and the row's
 * holder. A click hands the item to the adapter's listener, then flags the item read and hides the
 * row's unread marker.
 */
package app.group.listener2;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.elnoren.mobile.group.bean.PariseItem;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * Makes the praised reply's text clickable: opens it through the adapter's listener and marks the
 * row read.
 */
@NBSInstrumented
public class ReplyContentSpan extends ClickableSpan {
    public final PariseAdapter owner;
    public final PariseItem item;
    public final PariseAdapter.ViewHolder holder;

    public ReplyContentSpan(PariseAdapter owner, PariseItem item, PariseAdapter.ViewHolder holder) {
        this.owner = owner;
        this.item = item;
        this.holder = holder;
    }

    @Override
    public void onClick(View widget) {
        NBSActionInstrumentation.onClickEventEnter(widget, this);
        // With no listener set the click does nothing, and the item keeps its unread state.
        if (PariseAdapter.getListener(owner) != null) {
            PariseAdapter.getListener(owner).onCommentClick(item);
            // The read flag is changed on the item in memory and the marker hidden at once, so the
            // row looks read without being rebound.
            item.setIsRead(1);
            holder.readStatusLayout.setVisibility(View.GONE);
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // The reply text keeps the row's own colour, without the link underline.
        ds.setUnderlineText(false);
    }
}
