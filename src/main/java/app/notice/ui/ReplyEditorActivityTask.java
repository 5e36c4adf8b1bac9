/*
 * BaseAsyncTask subclass bound to a NoticeReplyEditorActivity that overrides no methods, so it
 * runs with the base class's behavior.
 */
package app.notice.ui;

import com.elnoren.mobile.notify.ui.NoticeReplyEditorActivity;

import app.common.task.BaseAsyncTask;

public class ReplyEditorActivityTask extends BaseAsyncTask {
    public final NoticeReplyEditorActivity activity;

    public ReplyEditorActivityTask(NoticeReplyEditorActivity activity) {
        this.activity = activity;
    }
}
