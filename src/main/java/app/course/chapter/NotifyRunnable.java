/*
 * Calls notifyDataSetChanged on the adapter reached through owner.holder.owner. CacheClearListener
 * runs it on the UI thread.
 */
package app.course.chapter;

public class NotifyRunnable implements Runnable {
	public final CacheClearListener holder;

	public NotifyRunnable(CacheClearListener holder) {
		this.holder = holder;
	}

	@Override
	public void run() {
		holder.owner.holder.owner.notifyDataSetChanged();
	}
}
