/*
 * A clickable text span that passes each tap to its ResourceListActivity host's onActionClick,
 * wrapped in the click instrumentation's enter and exit calls.
 */
package app.resource.ui;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class ActionSpan extends ClickableSpan {

    public final ResourceListActivity host;

    public ActionSpan(ResourceListActivity host) {
        this.host = host;
    }

    /**
     * The body is empty and does not call super, so ClickableSpan never applies its link color or
     * underline, and the text draws as plain text.
     */
    @Override
    public void updateDrawState(TextPaint ds) {
        // 去掉超链接下划线
    }

    @Override public void onClick(View widget) {
        NBSActionInstrumentation.onClickEventEnter(widget, this);
        host.onActionClick();
        NBSActionInstrumentation.onClickEventExit();
    }

}
