/*
 * Builds a full-size FrameLayout with the container id as the host for child pages. When the
 * activity is created, a root page is added only if the host is still empty. After that, pages are
 * pushed with addChildFragment and popped by onBackPressed, which is not a Fragment framework
 * callback and runs only when called.
 */
package app.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.elnoren.mobile.R;

/**
 * A tab page that holds a stack of child pages: the first one is put in by initRootFragment,
 * further ones are added on top, and back removes the top one before it leaves the screen.
 */
public abstract class ContainerFragment extends Fragment {

    /**
     * Puts the first child page in, through addChildFragment.
     */
    public abstract void initRootFragment();

    /**
     * Called when the stack is cleared back to its first page.
     */
    public abstract void onReset();

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        FrameLayout layout = new FrameLayout(inflater.getContext());
        // Child transactions and the findFragmentById check both find the host through this id.
        layout.setId(R.id.container);
        layout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        return layout;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // After state restore the child fragment manager has already put the saved children back,
        // so this check keeps a second root from being added.
        if (getChildFragmentManager().findFragmentById(R.id.container) == null) {
            initRootFragment();
        }
    }

    /**
     * Shows the child on top of the current ones; with addToBackStack, back returns to them.
     */
    public void addChildFragment(Fragment fragment, boolean addToBackStack) {
        FragmentTransaction ft = getChildFragmentManager().beginTransaction();
        // The tag is the class name, so two pages of the same class share one tag.
        ft.add(R.id.container, fragment, fragment.getClass().getName());
        if (addToBackStack) {
            // Without a back stack entry, back cannot remove the page, and with no entries left
            // back closes the activity.
            ft.addToBackStack(null);
        }
        // The commit is allowed even after state has been saved, at the cost that the change can
        // be lost if the activity is restored.
        ft.commitAllowingStateLoss();
    }

    /**
     * Removes the top child page, or leaves the screen when only the first one is left.
     */
    public void onBackPressed() {
        if (getChildFragmentManager().getBackStackEntryCount() > 0) {
            // The immediate pop makes the count on the next line reflect the pop. Example: count 1
            // becomes 0, so onReset runs.
            getChildFragmentManager().popBackStackImmediate();
            if (getChildFragmentManager().getBackStackEntryCount() == 0) {
                onReset();
            }
            return;
        }
        // getActivity is null once the fragment is detached, so finish is skipped then.
        FragmentActivity activity = getActivity();
        if (activity != null) {
            activity.finish();
        }
    }
}
