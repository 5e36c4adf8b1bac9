/*
 * A page base that keeps a reference to the tab hosting it, so it can show further pages through
 * that tab. refreshData is an empty hook for pages to override.
 */
package app.core;

/**
 * Page of a tab container: it knows the container that shows it (so it can put further pages in)
 * and reloads its data when the container is refreshed.
 */
public class BaseFragment extends app.search.BaseFragment {

    /**
     * Null until setFragmentContainer is called, so use it only after the page has been given its
     * container.
     */
    public BaseFragment3 fragmentContainer;

    public void setFragmentContainer(BaseFragment3 fragmentContainer) {
        this.fragmentContainer = fragmentContainer;
    }

    /** Reloads what the page shows; pages with data of their own override it. */
    public void refreshData() {
    }
}
