/*
 * Base for the app's support-library page fragments. It keeps the context from each attach and
 * takes the screen's BaseFragmentListener when that context implements it. By default it closes
 * the activity on back. Subclasses override canGoBack and onBackPressed to keep the screen open.
 * fragmentListener stays null when the host is not a listener, so callers check it before opening
 * a page.
 */
package app.mobile.cover;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;

/**
 * The page fragment base under the name the subscription and app market pages use: it keeps the
 * context it is attached to, closes its screen on back unless the page handles back itself, and a
 * page that opens another page in its own screen asks its listener to show it.
 */
public class BaseFragment extends Fragment {

    /**
     * The context the page is attached to, kept from onAttach.
     */
    public Context hostContext;

    /**
     * Shows a fragment in place of the current page.
     */
    public interface BaseFragmentListener {
        void openFragment(Fragment fragment);
    }

    /**
     * The screen's listener that shows a page in place of this one; the activity when it is one.
     */
    public BaseFragmentListener fragmentListener;

    @Override
    public void onAttach(Context context) {
        // super.onAttach runs first, as the Fragment lifecycle requires. hostContext is replaced
        // on every attach, so a reattached page holds its newest context.
        super.onAttach(context);
        hostContext = context;
        // fragmentListener is set only when the host implements the interface. Otherwise it keeps
        // its earlier value, which is null on a first attach.
        if (context instanceof BaseFragmentListener) {
            fragmentListener = (BaseFragmentListener) context;
        }
    }

    /**
     * True when the swipe-back gesture may close the screen; pages that hold open panels say no.
     */
    public boolean canGoBack() {
        return true;
    }

    /**
     * The back key on this page: by default the screen closes.
     */
    public void onBackPressed() {
        // getActivity returns null once the page is detached, so the check keeps back from failing
        // then.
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
        // Any one of the four conditions counts as finishing: no activity, an activity that is
        // finishing, or this fragment being removed or detached.
        return activity == null || activity.isFinishing() || isRemoving() || isDetached();
    }

    public View findView(View view, int id) {
        return view.findViewById(id);
    }

    /** Opens another screen from this page. */
    public void launchActivity(Intent intent) {
        startActivity(intent);
    }
}
