/*
 * Once a background refresh ends, this only asks the praise-user adapter to redraw. The result
 * itself is ignored.
 */
package app.notice.ui;

import com.elnoren.mobile.notify.ui.NoticePraiseUserActivity;

import app.common.async.BaseAsyncTask;

/**
 * 赞用户列表
 *
 */
public class PraiseUserRefreshTask extends BaseAsyncTask {
    public final NoticePraiseUserActivity activity;

    public PraiseUserRefreshTask(NoticePraiseUserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPostExecute(Object result) {
        NoticePraiseUserActivity.getUserAdapter(activity).notifyDataSetChanged();
    }
}
