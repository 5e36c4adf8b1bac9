/*
 * Handles pull-to-refresh by setting the fragment's page index to 1 and then calling loadPage with
 * true and the value getCurrentPage returns.
 */
package app.misavio.listener;

import android.support.annotation.NonNull;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public class ClassPPTRefreshListener implements OnRefreshListener {

    public final ClassPptListFragment fragment;

    public ClassPPTRefreshListener(ClassPptListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // The reset must come first so that the getCurrentPage call on the next line runs after
        // it.
        ClassPptListFragment.setPageIndex(fragment, 1);
        fragment.loadPage(true, ClassPptListFragment.getCurrentPage(fragment));
    }
}
