/*
 * Async task subclass that keeps a reference to the unsent-notice fragment it works for.
 */
package app.notice.ui;

import app.common.task.BaseAsyncTask;

public class NoticeTaskHolder extends BaseAsyncTask {
    public final UnsentNoticeFragment owner;

    public NoticeTaskHolder(UnsentNoticeFragment owner) {
        this.owner = owner;
    }
}
