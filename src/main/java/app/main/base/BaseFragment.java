package app.main.base;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

/**
 * Base of the resource home pages: tells the page when it comes into view (resumed while shown,
 * or shown again after being hidden) and lets it handle the back key, which by default steps
 * back through the fragment stack and then closes the screen.
 */
public class BaseFragment extends Fragment {

    /**
     * Called each time the page comes into view.
     */
    public void onVisible() {
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!isHidden()) {
            onVisible();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden && isResumed()) {
            onVisible();
        }
    }

    public void onBackPressed() {
        FragmentManager manager = getFragmentManager();
        if (manager != null && manager.getBackStackEntryCount() > 0) {
            manager.popBackStack();
            return;
        }
        Activity activity = getActivity();
        if (activity != null) {
            activity.finish();
        }
    }

    /**
     * True when the page has no living activity any more.
     */
    public boolean isFinishing() {
        Activity activity = getActivity();
        return activity == null || activity.isFinishing() || isRemoving() || isDetached();
    }
}
