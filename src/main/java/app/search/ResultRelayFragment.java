package app.search;

import android.content.Intent;
import android.support.v4.app.Fragment;

import java.util.List;

public class ResultRelayFragment extends BaseFragment {

	/**
	 * Kept only for callers to fetch back; this class never uses it itself.
	 */
	public BaseFragment2 callback;


	public void setCallback(BaseFragment2 callback) {
		this.callback = callback;
	}


	/**
	 * Passes the result on to every child fragment, so children get results for requests started
	 * from this fragment.
	 */
	@Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		List<Fragment> fragments = this.getChildFragmentManager().getFragments();
		for(Fragment fragment : fragments) {
			fragment.onActivityResult(requestCode, resultCode, data);
		}
	}


	public void onVisibilityChange(boolean visible) {
	}


	/**
	 * The page is asked to load its data again; a page with data to reload overrides this.
	 */
	public void onRefresh(boolean refresh) {
	}


	public BaseFragment2 getCallback() {
		return callback;
	}


	/**
	 * The container fragment this page lives in: the one set as callback, else the parent
	 * fragment when it is a container.
	 */
	public BaseFragment2 getContainer() {
		if (callback != null) {
			return callback;
		}
		Fragment parent = getParentFragment();
		return parent instanceof BaseFragment2 ? (BaseFragment2) parent : null;
	}
}
