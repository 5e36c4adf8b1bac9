/*
 * On a long press, asks the notice body to show its notice menu.
 */
package app.notice.listeners;

import android.view.View;

import com.elnoren.mobile.notify.widget.ViewNoticeBody;

public class NoticeLongClickListener implements View.OnLongClickListener {

    public final ViewNoticeBody noticeBody;

    public NoticeLongClickListener(ViewNoticeBody noticeBody) {
        this.noticeBody = noticeBody;
    }

    @Override
    public boolean onLongClick(View view) {
        ViewNoticeBody.invokeShowNoticeMenu(noticeBody);
        // Returning false reports the long press to the view as not consumed.
        return false;
    }
}
