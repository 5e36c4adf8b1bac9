/*
 * Runnable whose run refreshes the page view held by its PageManager.
 */
package app.reader.ui.page;

public class PageRenderTask implements Runnable {

	public final PageManager owner;

	public PageRenderTask(PageManager owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		PageManager.getPageView(owner).refresh();
	}

}
