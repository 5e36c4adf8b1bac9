/*
 * Triggers two refreshes in order: first the registry's fragments with argument 1, then the
 * resource refresh for the context held by the given task.
 */
package app.resource.ui;

import app.webapp.listeners.WebAppFragmentRegistry;

import com.elnoren.mobile.resource.ui.MyAndFriendsSubDataFragment;

public class FragmentRefreshRunnable implements Runnable {

	public final FetchResourceTask fragment;

	public FragmentRefreshRunnable(FetchResourceTask fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		WebAppFragmentRegistry.getInstance().refreshFragments(1);
		MyAndFriendsSubDataFragment.callRefreshResources(fragment.context);
	}

}
