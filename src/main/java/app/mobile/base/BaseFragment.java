/*
 * Tracks whether the page is in view by combining the resume lifecycle with the user visible hint,
 * and reports each change through onFragmentResume and onFragmentPause. fragmentResumed is the
 * shared state: the two hooks set and clear it, and onPause checks it so that a page that never
 * came into view gets no pause call. The class also keeps the attached activity and sends intents
 * that name a component through FragmentLauncher.
 */
package app.mobile.base;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;

import app.activity.FragmentLauncher;

/**
 * Page fragment that keeps its activity and is told when it comes into view (resumed while visible to the user, or made
 * visible while resumed) through onFragmentResume.
 */
public class BaseFragment extends app.base.BaseFragment {

    /**
     * The activity the page is attached to, kept from onAttach.
     */
    public FragmentActivity activity;

    /**
     * True between onFragmentResume and onFragmentPause; subclasses that override those hooks must
     * call super, or onPause stops reporting the pause.
     */
    public boolean fragmentResumed;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host must be a FragmentActivity, or this cast fails on attach.
        this.activity = (FragmentActivity) activity;
    }

    /**
     * Called each time the page comes into view.
     */
    public void onFragmentResume() {
        fragmentResumed = true;
    }

    /**
     * Called each time the page leaves the view.
     */
    public void onFragmentPause() {
        fragmentResumed = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        // A page that is resumed while hidden or not marked visible is not reported until
        // setUserVisibleHint(true) arrives.
        if (getUserVisibleHint() && !isHidden()) {
            onFragmentResume();
        }
    }

    @Override
    public void onPause() {
        if (fragmentResumed) {
            onFragmentPause();
        }
        super.onPause();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Before resume the hint is only stored, and onResume reads it later, so a page marked
        // visible before it resumes is still reported once.
        if (isResumed()) {
            if (isVisibleToUser) {
                onFragmentResume();
            } else if (fragmentResumed) {
                onFragmentPause();
            }
        }
    }

    /**
     * True when the page has no living activity any more.
     */
    public boolean isFinishing() {
        Activity activity = getActivity();
        return activity == null || activity.isFinishing() || isRemoving() || isDetached();
    }

    /**
     * Opens another screen from this page. An intent naming a fragment (the folder editor's) shows it in the container
     * screen, with the intent's extras as its arguments.
     */
    public void launchActivity(Intent intent) {
        try {
            if (intent.getComponent() == null) {
                startActivity(intent);
                return;
            }
            // Any intent with a component is rebuilt through FragmentLauncher.buildIntent with the
            // named class, the intent's extras and true; the original intent is started only when
            // it has no component or that class cannot be loaded.
            startActivity(FragmentLauncher.buildIntent(getActivity(), Class.forName(intent.getComponent().getClassName()),
                    intent.getExtras(), true));
        } catch (ClassNotFoundException e) {
            startActivity(intent);
        }
    }
}
