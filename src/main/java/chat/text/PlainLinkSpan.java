/*
 * Clickable span whose click does nothing beyond the NBS instrumentation enter and exit calls.
 */
package chat.text;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public final class PlainLinkSpan extends ClickableSpan {

    @Override
    public void onClick(View widget) {
        NBSActionInstrumentation.onClickEventEnter(widget, this);
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // Overriding without calling super leaves out the default link colour and underline and
        // applies only this fixed colour.
        ds.setColor(-287429);
    }
}
