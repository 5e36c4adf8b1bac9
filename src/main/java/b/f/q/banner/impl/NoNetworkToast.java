/*
 * Runnable that shows the no-network text and, on the next line, the retry prompt through
 * showError on a PageListFragment's slider view, with error code 0.
 */
package b.f.q.banner.impl;

import com.elnoren.mobile.R;

/**
 * 无网络情况下的提示。
 */
public class NoNetworkToast implements Runnable {

    public final PageListFragment fragment;

    public NoNetworkToast(PageListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        PageListFragment.getSliderView(fragment).showError(fragment.getString(R.string.message_no_network) + "\n" + fragment.getString(R.string.retry_load), 0);
    }
}
