/*
 * After a load finishes, tells NoticePraiseUserActivity's adapter that its data changed; the
 * result object is not read.
 */
package app.notice.ui;

import com.elnoren.mobile.notify.ui.NoticePraiseUserActivity;

import app.common.task.BaseAsyncTask;

public class PraiseUserLoadTask extends BaseAsyncTask {
    public final NoticePraiseUserActivity.PraiseUserLoader owner;

    public PraiseUserLoadTask(NoticePraiseUserActivity.PraiseUserLoader owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void onPostExecute(Object result) {
        // bind data list
        NoticePraiseUserActivity.getAdapter(owner.activity).notifyDataSetChanged();
    }
}
