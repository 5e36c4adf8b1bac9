/*
 * Resets the notice body's title view and content view to a white background when the attached
 * popup window is dismissed, so both end white after every dismissal, whatever colour they held
 * while it was open.
 */
package app.notice.listeners;

import android.graphics.Color;
import android.widget.PopupWindow;

import com.elnoren.mobile.notify.widget.ViewNoticeBody;

public class NoticeBodyDismissListener implements PopupWindow.OnDismissListener {

    public final ViewNoticeBody body;

    public NoticeBodyDismissListener(ViewNoticeBody body) {
        this.body = body;
    }

    @Override
    public void onDismiss() {
        ViewNoticeBody.getTitleView(body).setBackgroundColor(Color.WHITE);
        body.contentView.setBackgroundColor(Color.WHITE);
    }
}
