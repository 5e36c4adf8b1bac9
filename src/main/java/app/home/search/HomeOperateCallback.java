/*
 * Runs as the logged-in action for a title click and flips the home title arrow with true.
 */
package app.home.search;

import app.account.Operation;

public class HomeOperateCallback implements Operation {
    public final TitleClickListener fragment;

    public HomeOperateCallback(TitleClickListener listener) {
        this.fragment = listener;
    }

    @Override
    public void operate() {
        HomeFragment.invokeToggleTitleArrow(fragment.fragment, true);
    }
}
