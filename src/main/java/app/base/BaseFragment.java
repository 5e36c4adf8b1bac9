package app.base;

/**
 * Page fragment base of the shelf tabs: a page reloads its content when asked to refresh.
 */
public class BaseFragment extends app.search.BaseFragment {

    /**
     * Reloads what the page shows; pages with content of their own do the loading.
     */
    public void refresh() {
    }
}
