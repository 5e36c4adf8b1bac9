/*
 * Runnable that shows an error on a PageGridFragment's slider view: the no-network text, then the
 * retry prompt on a new line, with error code 0.
 */
package b.f.q.banner.impl;

import com.elnoren.mobile.R;

/**
 * 无网络状态的提示。
 */
public class NoNetworkNotice implements Runnable {

    public final PageGridFragment fragment;

    public NoNetworkNotice(PageGridFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        PageGridFragment.getSliderView(fragment).showError(fragment.getString(R.string.message_no_network) + "\n" + fragment.getString(R.string.retry_load), 0);
    }
}
