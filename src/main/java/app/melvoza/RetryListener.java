/*
 * Retry handler for the loading view: a retry tap makes the fragment reload.
 */
package app.melvoza;

import com.android.common.widget.LoadingView;

public class RetryListener implements LoadingView.OnRetryListener {

    public final KnowledgePagerFragment host;

    public RetryListener(KnowledgePagerFragment host) {
        this.host = host;
    }

    @Override
    public void retry() {
        KnowledgePagerFragment.reload(host);
    }
}
