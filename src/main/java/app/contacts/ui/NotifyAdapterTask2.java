/*
 * Refreshes ContactFragment's list adapter when the task finishes, with no other work.
 */
package app.contacts.ui;

import app.common.task.BaseAsyncTask;

public  class  NotifyAdapterTask2  extends BaseAsyncTask {
   public final ContactFragment fragment;

    public NotifyAdapterTask2(ContactFragment fragment) {
        this.fragment = fragment;
    }

     @Override
     public void onPostExecute(Object result) {
        fragment.listAdapter.notifyDataSetChanged();
    }
}
