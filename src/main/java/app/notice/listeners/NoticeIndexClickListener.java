/*
 * On click, opens the notice body's image viewer at the position fixed when this listener was
 * made. It passes the body's image URL list as read at click time.
 */
package app.notice.listeners;

import android.view.View;

import com.elnoren.mobile.notify.widget.ViewNoticeBody;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class NoticeIndexClickListener implements View.OnClickListener {

    public final ViewNoticeBody noticeBody;
    public final int position;

    public NoticeIndexClickListener(ViewNoticeBody noticeBody, int position) {
        this.noticeBody = noticeBody;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // The list is fetched on each click while the position stays fixed, so later changes to
        // the list are seen but the index is not adjusted to them.
        ViewNoticeBody.invokeOpenImageViewer(noticeBody, position, ViewNoticeBody.getImageUrls(noticeBody));
        NBSActionInstrumentation.onClickEventExit();
    }
}
