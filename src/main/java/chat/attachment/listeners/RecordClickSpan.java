/*
 * Link span in a chat record item: a tap opens the message value as a URL through UrlOpener unless
 * the callback's consumed flag is set, and always asks the callback to mark that value read. It
 * draws as blue underlined text.
 */
package chat.attachment.listeners;

import android.graphics.Color;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.elnoren.mobile.chat.widget.ChatRecordItemView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import app.attachment.media.UrlOpener;
import chat.info.NameValue;

@NBSInstrumented
public class RecordClickSpan extends ClickableSpan {
    public final ChatRecordCallback item;
    public final ChatRecordItemView itemView;
    public final NameValue message;

    public RecordClickSpan(ChatRecordItemView itemView, ChatRecordCallback item, NameValue message) {
        this.itemView = itemView;
        this.item = item;
        this.message = message;
    }

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        // Sets the tapped view's background to transparent before the tap is handled.
        view.setBackgroundColor(itemView.getContext().getResources().getColor(android.R.color.transparent));

        // consumed is a one-shot skip: a set flag suppresses exactly one open and is cleared here,
        // so the next tap opens normally.
        if (item.consumed) {
            item.consumed = false;
        } else {
            UrlOpener.open(itemView.getContext(), message.getValue(), item.getId());
        }
        item.markRead(message.getValue());
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setColor(Color.BLUE);
        ds.setUnderlineText(true);
    }


}
