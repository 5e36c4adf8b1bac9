/*
 * Handles load-state messages for a PageGridFragment. A message with what 1 shows an error on the
 * slider view. A message with what 2 binds the child fragment manager and marks the fragment as
 * loaded. When online, a failure can supply its own text in msg.obj.
 */
package b.f.q.banner.impl;

import android.os.Handler;
import android.os.Message;

import app.common.util.NetworkUtils2;

import com.elnoren.mobile.R;

/**
 * 页面加载状态改变的消息处理。
 */
public class RetryLoadHandler extends Handler {

    public final PageGridFragment fragment;

    public RetryLoadHandler(PageGridFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);

        switch (msg.what) {
            case 1:
                if (NetworkUtils2.isNetworkAvailable(PageGridFragment.getContext(fragment))) {
                    // When msg.obj is set it must be a String, or the cast throws. A null msg.obj
                    // falls back to the retry prompt.
                    String message = (msg.obj != null) ? (String) msg.obj : fragment.getString(R.string.retry_load);
                    PageGridFragment.getSliderView(fragment).showError(message, 0);
                } else {
                    // When offline, msg.obj is not used.
                    PageGridFragment.getSliderView(fragment).showError(fragment.getString(R.string.message_no_network) + "\n" + fragment.getString(R.string.retry_load), 0);
                }
                break;
            case 2:
                PageGridFragment.getSliderView(fragment).bindFragmentManager(fragment.getChildFragmentManager());
                PageGridFragment.setLoaded(fragment, true);
                break;
        }
    }
}
