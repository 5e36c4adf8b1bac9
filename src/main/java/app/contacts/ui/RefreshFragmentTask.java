/*
 * Refreshes ContactFragment's groups when the task finishes, but only if the fragment still has a
 * live host activity.
 */
package app.contacts.ui;

import app.common.task.BaseAsyncTask;
import app.common.util.ImageLoader;

public  class  RefreshFragmentTask  extends BaseAsyncTask {
   public final ContactFragment fragment;

    public RefreshFragmentTask(ContactFragment fragment) {
        this.fragment = fragment;
    }

     @Override
     public void onPostExecute(Object result) {

        // Both checks are needed: the host activity must not be destroyed, and the fragment must
        // still be attached.
        if (!ImageLoader.isDestroyed(fragment.hostActivity) && fragment
            .getActivity() != null) {
            fragment.refreshGroups();
        }
    }
}
