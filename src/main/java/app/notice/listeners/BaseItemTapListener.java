/*
 * Holds a NoticeBaseItem. A tap only brackets the event with the instrumentation enter and exit
 * calls; nothing else happens in onClick, and the item field is not read there.
 */
package app.notice.listeners;

import android.view.View;

import com.elnoren.mobile.notify.widget.NoticeBaseItem;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class BaseItemTapListener implements View.OnClickListener {

    public final NoticeBaseItem item;

    public BaseItemTapListener(NoticeBaseItem item) {
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        NBSActionInstrumentation.onClickEventExit();
    }
}
