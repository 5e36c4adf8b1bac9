/*
 * Async task that only holds the create-notice activity and overrides no task step.
 */
package app.notice.ui;

import com.elnoren.mobile.notify.ui.CreateNoticeActivity2;

import app.common.task.BaseAsyncTask;

public class NoticeActivityTask2 extends BaseAsyncTask {

	public final CreateNoticeActivity2 activity;

	public NoticeActivityTask2(CreateNoticeActivity2 activity) {
		this.activity = activity;
	}
}
