/*
 * Reloads a list page when a count changes, unless the page is finishing or already reports its
 * data as loaded.
 */
package app.resource.ui;

public class PageCallback implements TorviLinCountManager.CountListener {

    public final ResourceListActivity page;

    public PageCallback(ResourceListActivity page) {
        this.page = page;
    }

    @Override
    public void onCountChanged() {
        if (page.isFinishing()) {
            return;
        }
        if (!page.isDataLoaded()) {
            page.reloadPage();
        }
    }
}
