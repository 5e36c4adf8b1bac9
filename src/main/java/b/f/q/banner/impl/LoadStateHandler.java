/*
 * Turns load-state messages for a PageListFragment into changes on its slider view. A message with
 * what 1 shows a retry error. A message with what 2 gives the view the fragment's child fragment
 * manager and marks the fragment as loaded. Messages with other what values are ignored.
 */
package b.f.q.banner.impl;

import android.os.Handler;
import android.os.Message;

import app.common.util.NetworkUtils2;

import com.elnoren.mobile.R;

/**
 * 数据加载状态改变的消息处理。
 */
public class LoadStateHandler extends Handler {

    public final PageListFragment fragment;

    public LoadStateHandler(PageListFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);

        switch (msg.what) {
            case 1:
                // The text depends on connectivity: online it shows only the retry prompt, offline
                // it puts the no-network text first and the prompt on the next line. Both cases
                // pass error code 0.
                if (NetworkUtils2.isNetworkAvailable(PageListFragment.getContext(fragment))) {
                    PageListFragment.getSliderView(fragment).showError(fragment.getString(R.string.retry_load), 0);
                } else {
                    PageListFragment.getSliderView(fragment).showError(fragment.getString(R.string.message_no_network) + "\n" + fragment.getString(R.string.retry_load), 0);
                }
                break;
            case 2:
                // The manager is bound before the loaded flag is set.
                PageListFragment.getSliderView(fragment).bindFragmentManager(fragment.getChildFragmentManager());
                PageListFragment.setLoaded(fragment, true);
                break;
        }
    }
}
