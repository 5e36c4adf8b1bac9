package app.mobile.cover;

import android.support.v4.app.Fragment;

/**
 * The page fragment base under the name the app market pages use; a page that opens another page
 * in its own screen asks its listener to show it.
 */
public class BaseFragment extends app.search.BaseFragment {

    /**
     * Shows a fragment in place of the current page.
     */
    public interface BaseFragmentListener {
        void openFragment(Fragment fragment);
    }
}
