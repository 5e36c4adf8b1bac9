/*
 * Reload-view click handler for NoticePraiseUserActivity. It hides the reload view first, then
 * retries loading, so the view does not stay shown during the retry.
 */
package app.notice.ui;

import android.view.View;

import com.elnoren.mobile.notify.ui.NoticePraiseUserActivity;

/**
 * 页面点击事件监听器
 *
 */
public class PraiseUserClickListener2 implements View.OnClickListener {
    public final NoticePraiseUserActivity activity;

    public PraiseUserClickListener2(NoticePraiseUserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        NoticePraiseUserActivity.getReloadView(activity).setVisibility(View.GONE);
        NoticePraiseUserActivity.retryLoading(activity);
    }

}
