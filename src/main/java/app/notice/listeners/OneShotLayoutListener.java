/*
 * Unregisters itself from the notice body's view-tree observer on the first global layout callback
 * it receives and does nothing else. It therefore runs at most once per registration.
 */
package app.notice.listeners;

import android.view.ViewTreeObserver;

import com.elnoren.mobile.notify.widget.ViewNoticeBody;

public class OneShotLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    public final ViewNoticeBody noticeBody;

    public OneShotLayoutListener(ViewNoticeBody noticeBody) {
        this.noticeBody = noticeBody;
    }

    @Override
    public void onGlobalLayout() {
        noticeBody.getViewTreeObserver().removeGlobalOnLayoutListener(this);
    }
}
