package app.base;

import android.support.v4.app.Fragment;

/**
 * Page fragment base of the shelf tabs: a page reloads its content when asked to refresh.
 */
public class BaseFragment extends Fragment {

    /**
     * Reloads what the page shows; pages with content of their own do the loading.
     */
    public void refresh() {
    }
}
