/*
 * Background task for a PayFragment whose completion callback ignores the result and changes
 * nothing.
 */
package app.pay.fragment;

import app.common.task.BaseAsyncTask;

public class EmptyPostTask extends BaseAsyncTask {
    public final PayFragment owner;

    public EmptyPostTask(PayFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onPostExecute(Object result) {
    }
}
