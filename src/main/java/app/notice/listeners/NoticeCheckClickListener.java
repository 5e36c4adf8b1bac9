/*
 * Sends an onDelete request for the bound notice to the item's notice listener when clicked. The
 * request is skipped when the click follows too soon after the previous one, when no listener is
 * set, or when the item is in choice mode.
 */
package app.notice.listeners;

import android.view.View;

import com.android.common.utils.CommonUtils;
import com.elnoren.mobile.notify.NoticeInfo;
import com.elnoren.mobile.notify.widget.ViewNoticeItem;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class NoticeCheckClickListener implements View.OnClickListener {

    public final ViewNoticeItem item;
    public final NoticeInfo info;

    public NoticeCheckClickListener(ViewNoticeItem item, NoticeInfo info) {
        this.item = item;
        this.info = info;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        if (CommonUtils.isFastClick()) {
            // The exit call is made before the early return, so every enter call stays paired with
            // an exit.
            NBSActionInstrumentation.onClickEventExit();
            return;
        }
        // While choiceMode is true, the click sends nothing, even with a listener present.
        if (ViewNoticeItem.getNoticeListener(item) != null && !item.choiceMode) {
            ViewNoticeItem.getNoticeListener(item).onDelete(info);
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
