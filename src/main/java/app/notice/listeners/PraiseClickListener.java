/*
 * Tap handler that opens the praise user list for a notice. It passes the notice id and praise
 * count as extras and starts the activity from the item's host context.
 */
package app.notice.listeners;

import android.content.Intent;
import android.view.View;

import com.elnoren.mobile.notify.NoticeInfo;
import com.elnoren.mobile.notify.ui.NoticePraiseUserActivity;
import com.elnoren.mobile.notify.widget.NoticeBodySecondItem;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class PraiseClickListener implements View.OnClickListener {
    public final NoticeInfo info;
    public final NoticeBodySecondItem item;

    public PraiseClickListener(NoticeBodySecondItem item, NoticeInfo info) {
        this.item = item;
        this.info = info;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // There is no check on the host context type here; startActivity runs on whatever
        // getHostContext returns.
        Intent intent = new Intent(NoticeBodySecondItem.getHostContext(this.item), NoticePraiseUserActivity.class);
        // The extras go under the keys noticeId and praiseCount, which the receiving side must
        // read.
        intent.putExtra("noticeId", this.info.getId());
        intent.putExtra("praiseCount", this.info.getPraise_count());
        NoticeBodySecondItem.getHostContext(this.item).startActivity(intent);
        NBSActionInstrumentation.onClickEventExit();
    }
}
