/*
 * Runnable that calls the activity's static refresh, so a refresh can be posted or scheduled as a
 * task.
 */
package app.message.task;

import com.elnoren.mobile.messagecenter.MessageCenterActivity;

public class MessageCenterRefresher implements Runnable {
	public final MessageCenterActivity activity;

	public MessageCenterRefresher(MessageCenterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		MessageCenterActivity.refresh(activity);
	}

}
