/*
 * Process-wide holder of a single refresh listener; setting a new listener replaces the previous
 * one, and notifyRefresh does nothing while none is set.
 */
package app.resource.ui;

public class RefreshNotifier {

	public static RefreshNotifier INSTANCE = new RefreshNotifier();

	public static RefreshNotifier getInstance() {
		return INSTANCE;
	}

	public RefreshListener listener;

	public void notifyRefresh() {
		if (listener != null) {
			listener.onRefresh();
		}
	}

	public void setListener(RefreshListener listener) {
		this.listener = listener;
	}

	public interface RefreshListener {

		void onRefresh();
	}

}
