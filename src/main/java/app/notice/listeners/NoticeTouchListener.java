/*
 * On a touch down, hands the input field of the approval opinion view to the notice body's
 * listener through onTitleChanged.
 */
package app.notice.listeners;

import android.view.MotionEvent;
import android.view.View;

import com.elnoren.mobile.notify.widget.ViewNoticeBody;

public class NoticeTouchListener implements View.OnTouchListener {

    public final ViewNoticeBody noticeBody;

    public NoticeTouchListener(ViewNoticeBody noticeBody) {
        this.noticeBody = noticeBody;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            if (ViewNoticeBody.getListener(noticeBody) != null) {
                ViewNoticeBody.getListener(noticeBody).onTitleChanged(ViewNoticeBody.getApprovalOpinionView(noticeBody).opinionInput);
                // True consumes only the down event, and only when a listener is set. Otherwise,
                // false lets the view handle the touch itself.
                return true;
            }
        }
        return false;
    }
}
