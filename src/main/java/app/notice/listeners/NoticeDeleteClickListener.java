/*
 * Sends an onMove request for the bound notice to the item's notice listener on click. This
 * happens only when a listener is present, the item is not in choice mode and the click is not a
 * fast repeat.
 */
package app.notice.listeners;

import android.view.View;

import com.android.common.utils.CommonUtils;
import com.elnoren.mobile.notify.NoticeInfo;
import com.elnoren.mobile.notify.widget.ViewNoticeItem;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class NoticeDeleteClickListener implements View.OnClickListener {

    public final ViewNoticeItem item;
    public final NoticeInfo info;

    public NoticeDeleteClickListener(ViewNoticeItem item, NoticeInfo info) {
        this.item = item;
        this.info = info;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        if (ViewNoticeItem.getNoticeListener(item) != null && !item.choiceMode) {
            // The fast-click check runs only after the listener and choice-mode tests pass, so
            // clicks that would send nothing never reach CommonUtils.isFastClick.
            if (CommonUtils.isFastClick()) {
                // Exit is recorded before returning, keeping the instrumentation calls paired.
                NBSActionInstrumentation.onClickEventExit();
                return;
            }
            ViewNoticeItem.getNoticeListener(item).onMove(info);
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
