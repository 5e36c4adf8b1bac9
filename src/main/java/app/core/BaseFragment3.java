/*
 * A tab base whose content is a stack of child fragments in its child fragment manager. The
 * inherited initContentFragment hook is routed to showDefaultFragment, and showFragment delegates
 * to the inherited replaceFragment. addFragment stacks a page on top, and canGoBack reports
 * whether that child back stack has entries.
 */
package app.core;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

/**
 * Tab that hosts its pages in its own container: showDefaultFragment gives the first page, and
 * back steps through the pages put on the back stack before it leaves the tab.
 */
public abstract class BaseFragment3 extends core.BaseFragment3 {

    public abstract void showDefaultFragment();

    /**
     * Subclasses must supply the first page in showDefaultFragment; this override only forwards to
     * it.
     */
    @Override
    public void initContentFragment() {
        showDefaultFragment();
    }

    public void showFragment(Fragment fragment, boolean addToBackStack) {
        replaceFragment(fragment, addToBackStack);
    }

    /** Puts fragment over the current page in the given container. */
    public void addFragment(Fragment fragment, int containerViewId, boolean backStack) {
        // The class name is both the tag and the back-stack name, so two pages of the same class
        // get the same tag.
        String tag = fragment.getClass().getName();
        FragmentTransaction ft = getChildFragmentManager().beginTransaction();
        ft.add(containerViewId, fragment, tag);
        if (backStack) {
            ft.addToBackStack(tag);
        }
        // commitAllowingStateLoss lets the add go through even after the state is saved, at the
        // cost of losing it if the activity is restored.
        ft.commitAllowingStateLoss();
    }

    /** True while a page put on the back stack can be popped. */
    public boolean canGoBack() {
        // isAdded is checked first because getChildFragmentManager throws while the fragment is
        // not attached.
        return isAdded() && getChildFragmentManager().getBackStackEntryCount() > 0;
    }
}
