/*
 * Sends an onRecall request for the bound notice to the item's notice listener when clicked. Fast
 * repeat clicks, a missing listener and choice mode each stop the request.
 */
package app.notice.listeners;

import android.view.View;

import com.android.common.utils.CommonUtils;
import com.elnoren.mobile.notify.NoticeInfo;
import com.elnoren.mobile.notify.widget.ViewNoticeItem;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class NoticeOpenClickListener2 implements View.OnClickListener {

    public final ViewNoticeItem item;
    public final NoticeInfo info;

    public NoticeOpenClickListener2(ViewNoticeItem item, NoticeInfo info) {
        this.item = item;
        this.info = info;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        if (CommonUtils.isFastClick()) {
            // The exit call precedes the return so the instrumentation enter and exit stay paired.
            NBSActionInstrumentation.onClickEventExit();
            return;
        }
        // Choice mode suppresses the request even when a listener is set.
        if (ViewNoticeItem.getNoticeListener(item) != null && !item.choiceMode) {
            ViewNoticeItem.getNoticeListener(item).onRecall(info);
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
