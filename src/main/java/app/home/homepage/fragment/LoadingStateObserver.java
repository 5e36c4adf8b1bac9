/*
 * Shows the header's search entry only while the view model's loading value is TRUE; FALSE or null
 * hides it.
 */
package app.home.homepage.fragment;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;

public class LoadingStateObserver implements Observer<Boolean> {
    public final HomePageFragment fragment;

    public LoadingStateObserver(HomePageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(@Nullable Boolean loading) {
        HomePageFragment.getHeader(fragment).setSearchVisible(loading == Boolean.TRUE);
    }
}
