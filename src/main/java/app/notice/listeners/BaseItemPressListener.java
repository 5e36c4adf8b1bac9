/*
 * Holds a NoticeBaseItem. A click only brackets the event with the instrumentation enter and exit
 * calls; onClick takes no further action and does not read the item field.
 */
package app.notice.listeners;

import android.view.View;

import com.elnoren.mobile.notify.widget.NoticeBaseItem;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class BaseItemPressListener implements View.OnClickListener {

    public final NoticeBaseItem item;

    public BaseItemPressListener(NoticeBaseItem item) {
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        NBSActionInstrumentation.onClickEventExit();
    }
}
