/*
 * Load-more callback for a BaseFooter that asks TorviLinListActivity to load papers with true, the
 * opposite flag to PaperListClickListener.
 */
package app.torvilin.view;

import com.elnoren.mobile.common.BaseFooter;
import com.elnoren.mobile.torvilin.TorviLinListActivity;

public class FooterLoadListener implements BaseFooter.LoadMoreListener {

    public final TorviLinListActivity activity;

    public FooterLoadListener(TorviLinListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadMore() {
        TorviLinListActivity.loadPapers(activity, true);
    }
}
