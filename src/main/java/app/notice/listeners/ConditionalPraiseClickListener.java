/*
 * Opens the praise user list for a notice, but only when the item's host context is a
 * BaseSwipeBackActivity; any other context makes the tap do nothing.
 */
package app.notice.listeners;

import android.content.Intent;
import android.view.View;

import com.elnoren.mobile.notify.NoticeInfo;
import com.elnoren.mobile.notify.ui.NoticePraiseUserActivity;
import com.elnoren.mobile.notify.widget.NoticeBodySecondItem;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import app.activity.BaseSwipeBackActivity;

@NBSInstrumented
public class ConditionalPraiseClickListener implements View.OnClickListener {
    public final NoticeInfo info;
    public final NoticeBodySecondItem item;

    public ConditionalPraiseClickListener(NoticeBodySecondItem item, NoticeInfo info) {
        this.item = item;
        this.info = info;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // The type check also means startActivity is only ever called on an activity context, so
        // the intent needs no new-task flag.
        if (NoticeBodySecondItem.getHostContext(this.item) instanceof BaseSwipeBackActivity) {
            Intent intent = new Intent(NoticeBodySecondItem.getHostContext(this.item), NoticePraiseUserActivity.class);
            // The id and praise count travel as extras under the keys noticeId and praiseCount,
            // which the receiving side must use.
            intent.putExtra("noticeId", this.info.getId());
            intent.putExtra("praiseCount", this.info.getPraise_count());
            NoticeBodySecondItem.getHostContext(this.item).startActivity(intent);
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
