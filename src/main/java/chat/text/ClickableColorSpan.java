/*
 * Mention span that paints its text in a given colour and, when tapped, posts a
 * ChatGroupsRefreshEvent on the default EventBus rather than acting by itself.
 */
package chat.text;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import org.greenrobot.eventbus.EventBus;

import chat.info.event.ChatGroupsRefreshEvent;

@NBSInstrumented
public final class ClickableColorSpan extends ClickableSpan {

    public final int color;

    public ClickableColorSpan(int color) {
        this.color = color;
    }

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        EventBus.getDefault().post(new ChatGroupsRefreshEvent());
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // A colour of 0 selects the fixed 0xFF0066CC. Because super is not called, ClickableSpan's
        // own link colour and underline are not applied.
        if(color==0)
            ds.setColor(0xFF0066CC);
        else
            ds.setColor(color);
    }
}
