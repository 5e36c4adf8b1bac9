/*
 * Handles clicks on the home toolbar title. Repeated fast clicks are dropped. A click on the title
 * view toggles the title arrow, but only once a logged-in state is reached through
 * AccountManager.runWhenLoggedIn.
 */
package app.home.search;

import android.view.View;

import com.android.common.utils.CommonUtils;
import com.elnoren.study.account.AccountManager;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class TitleClickListener implements View.OnClickListener {
    public final HomeFragment fragment;

    public TitleClickListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        // Fast repeat clicks are dropped, with the exit call made first so the instrumentation
        // pair stays balanced.
        if (CommonUtils.isFastClick()) {
            NBSActionInstrumentation.onClickEventExit();
            return;
        }
        int resId = view.getId();
        // The view is compared by identity with the toolbar's title view, so clicks on other views
        // do nothing.
        if (view == HomeFragment.getToolbar(fragment).getTitleView()) {
            AccountManager.getInstance().runWhenLoggedIn(fragment, new HomeOperateCallback(this));
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
