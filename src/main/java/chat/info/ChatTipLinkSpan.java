/*
 * A ClickableSpan for a chat message tip. A click posts a ChatInfoEvent with the span's Context
 * and the tip's description on the default EventBus, wrapped in the NBS click-instrumentation
 * enter and exit calls. The link text is drawn in a fixed blue.
 */
package chat.info;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import chat.info.event.ChatInfoEvent;
import com.elnoren.mobile.chat.ChatMessageTip;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import org.greenrobot.eventbus.EventBus;

@NBSInstrumented
public class ChatTipLinkSpan extends ClickableSpan {

    public final ChatMessageTip tip;
    public final Context context;

    public ChatTipLinkSpan(ChatMessageTip tip, Context context) {
        this.tip = tip;
        this.context = context;
    }

    @Override
    public void onClick(@NonNull View widget) {
        NBSActionInstrumentation.onClickEventEnter(widget, this);
        // The tip must be non-null by click time, because its description is read only here, not
        // in the constructor.
        EventBus.getDefault().post(new ChatInfoEvent(context, tip.description));
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    public void updateDrawState(@NonNull TextPaint ds) {
        // Opaque blue. Because super is skipped, ClickableSpan's default link colour and underline
        // are never set.
        ds.setColor(0xff0099ff);
    }
}
