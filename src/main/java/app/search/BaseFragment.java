/*
 * The base for fragments whose back and swipe-back behaviour subclasses override; by default
 * swipe-back is allowed and the back key is left to the activity.
 */
package app.search;

import android.app.Activity;
import android.support.v4.app.Fragment;

/**
 * 所有页面 Fragment 的基类: 返回键与滑动返回由页面自己决定, 并可查询所在页面是否已结束。
 */
public class BaseFragment extends Fragment {

    /**
     * True when the swipe-back gesture may close the screen; pages that hold unsaved input say no.
     */
    public boolean canGoBack() {
        return true;
    }

    /**
     * True when this page handled the back key itself; the activity then does nothing more.
     */
    public boolean onBackPressed() {
        return false;
    }

    /**
     * True when the page has no living activity any more (detached, removed or finishing).
     */
    public boolean isFinishing() {
        Activity activity = getActivity();
        // Any single condition is enough; for example, a fragment that is still attached but whose
        // activity is finishing returns true.
        return activity == null || activity.isFinishing() || isRemoving() || isDetached();
    }
}
