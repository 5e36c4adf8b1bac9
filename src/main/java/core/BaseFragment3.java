/*
 * Gives each tab page its own FrameLayout and uses that page's child fragment manager for the
 * pages shown in it, so swapping pages in one tab leaves other tabs alone. Subclasses supply the
 * first page through initContentFragment, and later pages go through replaceFragment.
 * onBackPressed is a plain method, not an override of Fragment, so it runs only when a caller
 * forwards the back press to it.
 */
package core;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.elnoren.mobile.R;

/**
 * Tab that hosts one page at a time in its own container: initContentFragment puts the first page
 * in once, replaceFragment swaps pages (optionally on the back stack), and back steps through that
 * stack before it leaves the tab.
 */
public abstract class BaseFragment3 extends BaseFragment {

    public abstract void initContentFragment();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The container is built in code rather than inflated, so every tab's view carries the
        // same id; lookups stay apart because each one goes through that tab's own child fragment
        // manager.
        FrameLayout content = new FrameLayout(inflater.getContext());
        content.setId(R.id.tab_content_container);
        return content;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // After a restore, the child manager already holds the page it had, so initContentFragment
        // runs only when the container is empty; this keeps a second first page from being placed
        // over the restored one.
        if (getChildFragmentManager().findFragmentById(R.id.tab_content_container) == null) {
            initContentFragment();
        }
    }

    /**
     * Shows fragment in the container under its class name as tag.
     */
    public void replaceFragment(Fragment fragment, boolean addToBackStack) {
        String tag = fragment.getClass().getName();
        android.support.v4.app.FragmentTransaction ft = getChildFragmentManager().beginTransaction()
                .replace(R.id.tab_content_container, fragment, tag);
        if (addToBackStack) {
            // The same class-name tag also names the back stack entry, and an entry is added only
            // when the caller asks for one.
            ft.addToBackStack(tag);
        }
        // commitAllowingStateLoss lets the swap go through even after the state was saved; in that
        // case the change can be lost when the screen is rebuilt from the saved state.
        ft.commitAllowingStateLoss();
    }

    /**
     * Pops the last page put on the back stack, else closes the screen.
     */
    public void onBackPressed() {
        FragmentManager fm = getChildFragmentManager();
        // Each replaceFragment call made with addToBackStack true adds one entry, so each press
        // undoes one such swap; pages shown without the back stack are not stepped back through.
        if (fm.getBackStackEntryCount() > 0) {
            fm.popBackStack();
        } else if (getActivity() != null) {
            getActivity().finish();
        }
    }
}
