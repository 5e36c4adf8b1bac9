/*
 * Runnable that refreshes the owner PageManager's page view when run.
 */
package app.reader.ui.page;

public class PageLoadTask implements Runnable {

	public final PageManager owner;

	public PageLoadTask(PageManager owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		PageManager.getPageView(owner).refresh();
	}

}
