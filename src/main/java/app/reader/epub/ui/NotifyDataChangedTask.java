/*
 * Runnable that SettingsChangeListener posts so the DashView's adapter is refreshed later on the
 * view's message queue.
 */
package app.reader.epub.ui;

import com.elnoren.reader.epub.DashView;

public class NotifyDataChangedTask implements Runnable {

	public final SettingsChangeListener owner;

	public NotifyDataChangedTask(SettingsChangeListener owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		DashView.getAdapter(owner.dashView).notifyDataSetChanged();
	}

}
