/*
 * Observer for the detail fetch that HomePageFragment.applyTopSign starts; it keeps the fragment
 * but takes no action on any value it receives.
 */
package app.home.homepage.fragment;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;

import app.net.resource.Resource2;

public class EmptyStringObserver implements Observer<Resource2<String>> {
    public final HomePageFragment fragment;

    public EmptyStringObserver(HomePageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(@Nullable Resource2<String> resource2) {

    }
}
