/*
 * Sends a click on a notice's pin state to the item's notice listener, choosing onStick or
 * onItemClick from the notice's top value. Fast repeat clicks, a missing listener and choice mode
 * are filtered out first.
 */
package app.notice.listeners;

import android.view.View;

import com.android.common.utils.CommonUtils;
import com.elnoren.mobile.notify.NoticeInfo;
import com.elnoren.mobile.notify.widget.ViewNoticeItem;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class NoticeStateClickListener implements View.OnClickListener {

    public final ViewNoticeItem item;
    public final NoticeInfo info;

    public NoticeStateClickListener(ViewNoticeItem item, NoticeInfo info) {
        this.item = item;
        this.info = info;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        if (CommonUtils.isFastClick()) {
            // Exit is recorded before the early return so the instrumentation calls stay paired.
            NBSActionInstrumentation.onClickEventExit();
            return;
        }
        if (ViewNoticeItem.getNoticeListener(item) != null && !item.choiceMode) {
            // Only top equal to 1 selects onStick. A value of 0, or any other value such as 2,
            // goes to onItemClick.
            if (info.getTop() == 1) {
                ViewNoticeItem.getNoticeListener(item).onStick(info); // 取消置顶
            } else {
                ViewNoticeItem.getNoticeListener(item).onItemClick(info); // 置顶
            }
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
