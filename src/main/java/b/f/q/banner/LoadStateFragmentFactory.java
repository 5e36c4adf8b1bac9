/*
 * Builds a LoadStateView, adds it to a container inside the owner fragment's view, and returns it
 * typed as SliderView.
 */
package b.f.q.banner;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.ViewGroup;

import b.f.q.banner.impl.LoadStateView;

/**
 * Puts the load-state view of a page into its container and hands it back as the page's
 * SliderView.
 */
public class LoadStateFragmentFactory {

    public static SliderView create(Fragment owner, FragmentManager fm, int containerId) {
        LoadStateView stateView = new LoadStateView(owner.getActivity());
        // owner.getView() must already exist, so call this after the owner's view is created;
        // containerId must name a ViewGroup.
        ViewGroup container = (ViewGroup) owner.getView().findViewById(containerId);
        container.addView(stateView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return stateView;
    }
}
