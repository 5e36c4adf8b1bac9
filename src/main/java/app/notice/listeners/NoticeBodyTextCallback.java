/*
 * On any text change, sets the notice body's suppress-edit flag to true; the new text itself is
 * not used.
 */
package app.notice.listeners;

import app.attachment.media.BaseCallback;

import com.elnoren.mobile.notify.widget.ViewNoticeBody;

public class NoticeBodyTextCallback extends BaseCallback {

    public final ViewNoticeBody noticeBody;

    public NoticeBodyTextCallback(ViewNoticeBody noticeBody) {
        this.noticeBody = noticeBody;
    }

    @Override
    public void onTextChanged(String text) {
        ViewNoticeBody.setSuppressEdit(noticeBody, true);
    }
}
