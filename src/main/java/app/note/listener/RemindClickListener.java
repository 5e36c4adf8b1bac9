/*
 * Opens the remind screen when a reminder attachment is tapped. It passes the reminder view's host
 * context together with the reminder's creation time, happen time and content.
 */
package app.note.listener;

import android.view.View;

import app.remind.ChatRemindOpener;

import com.elnoren.mobile.note.bean.AttRemind;
import com.elnoren.mobile.note.widget.ViewAttachmentRemind;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class RemindClickListener implements View.OnClickListener {
    public final ViewAttachmentRemind remindView;
    public final AttRemind remind;

    public RemindClickListener(ViewAttachmentRemind remindView, AttRemind remind) {
        this.remindView = remindView;
        this.remind = remind;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // Both times go through Long.valueOf before the call, in the order creation time then
        // happen time, so swapping them would swap their meaning.
        ChatRemindOpener.open(ViewAttachmentRemind.getHostContext(remindView),
                Long.valueOf(remind.getCreatTime()),
                Long.valueOf(remind.getHappenTime()), remind.getRemindContent());
        NBSActionInstrumentation.onClickEventExit();
    }
}
