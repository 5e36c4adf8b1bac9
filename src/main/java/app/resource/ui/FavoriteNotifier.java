/*
 * Reports the outcome of a ResourceAddTask insert to the task's listener. When the task carries no
 * message of its own, a built-in default success or failure text is used. Nothing happens without
 * a listener.
 */
package app.resource.ui;

public class FavoriteNotifier implements Runnable {
	public final ResourceAddTask task;
	public final boolean success;

	public FavoriteNotifier(ResourceAddTask task, boolean success) {
		this.task = task;
		this.success = success;
	}

	@Override
	public void run() {
		if (task.listener != null) {
			String message;
			if (success) {
				message = task.successMessage != null ? task.successMessage : "已收藏到我的-收藏";
			} else {
				message = task.failMessage != null ? task.failMessage : "收藏失败";
			}
			task.listener.onResult(task.context, success, message);
		}
	}
}
