/*
 * Clickable span for a chat tip: a click passes the tip's id and the span's context to
 * PacketMessageFactory.openRedPacket, and the text is drawn in a fixed colour.
 */
package chat.text;

import android.content.Context;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.elnoren.mobile.chat.ChatMessageTip;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public final class TipClickableSpan extends ClickableSpan {
    public final Context context;
    public final ChatMessageTip tip;

    public TipClickableSpan(Context context, ChatMessageTip tip) {
        super();
        this.context = context;
        this.tip = tip;
    }

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        PacketMessageFactory.openRedPacket(this.context, this.tip.getId());
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // Without a call to super, the default link colour and underline are not applied; only
        // this colour is set.
        ds.setColor(-287429);
    }
}
