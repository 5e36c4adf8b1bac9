/*
 * Calls notifyDataSetChanged on the adapter reached from its ClearDownloadCacheConfirm holder
 * through task.holder.owner.
 */
package app.course.chapter;

public class NotifyRunnable2 implements Runnable {
	public final ClearDownloadCacheConfirm holder;

	public NotifyRunnable2(ClearDownloadCacheConfirm holder) {
		this.holder = holder;
	}

	@Override
	public void run() {
		holder.task.holder.owner.notifyDataSetChanged();
	}
}
