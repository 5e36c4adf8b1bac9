/*
 * Gives resource home pages a shared fragment base. onResume and onHiddenChanged both report
 * visibility through onVisible, each checking the other state so that a page counts as in view
 * only when it is both resumed and not hidden. Back handling pops the fragment back stack before
 * finishing the activity. The launch helpers turn a fragment class name into a container-screen
 * intent.
 */
package app.main.base;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;

import com.elnoren.mobile.group.ui.ContainerFragmentActivity;

import app.activity.FragmentLauncher;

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
        // A page resumed while hidden does not count as visible; it is reported later, when
        // onHiddenChanged shows it.
        if (!isHidden()) {
            onVisible();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Being shown again while paused is not reported here; the later onResume does that.
        if (!hidden && isResumed()) {
            onVisible();
        }
    }

    public void onBackPressed() {
        FragmentManager manager = getFragmentManager();
        // Each press pops one entry, and the activity is only finished once the back stack is
        // empty.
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

    public View findView(View view, int id) {
        return view.findViewById(id);
    }

    /**
     * Starts a screen whose result comes back to this page's onActivityResult. An intent naming a fragment (the sort
     * screen's) shows it in the container screen, with the intent's extras as its arguments.
     */
    public void launchForResult(Intent intent, int requestCode) {
        try {
            // An implicit intent has no component and is started as it is; a component class that
            // cannot be loaded is caught below and also started as it is.
            Class<?> cls = intent.getComponent() == null ? null : Class.forName(intent.getComponent().getClassName());
            if (cls == null || !Fragment.class.isAssignableFrom(cls)) {
                startActivityForResult(intent, requestCode);
                return;
            }
            startActivityForResult(FragmentLauncher.buildIntent(getActivity(), cls,
                    intent.getExtras(), true), requestCode);
        } catch (ClassNotFoundException e) {
            startActivityForResult(intent, requestCode);
        }
    }

    public void openEditor(Intent intent) {
        startActivity(intent);
    }

    /**
     * Opens the fragment in the container screen, which builds it from its class name under
     * "class" and gives it the arguments under "data".
     */
    public void openFragment(Fragment fragment) {
        Intent intent = new Intent(getActivity(), ContainerFragmentActivity.class);
        // Only the class name and the arguments travel, so the container builds a new instance and
        // any state the passed fragment holds outside its arguments is lost.
        intent.putExtra("class", fragment.getClass().getName());
        Bundle args = fragment.getArguments();
        if (args != null) {
            intent.putExtra("data", args);
        }
        startActivity(intent);
    }

    /**
     * Menu and dialog hook that has nothing to do on this page.
     */
    public void onEmptyStub() {
    }
}
