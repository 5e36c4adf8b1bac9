/*
 * Async task for ContactFragment whose result only signals success. On a non-null result it
 * reapplies the fragment's own data, and it does nothing when the activity is finishing.
 */
package app.chat.group2;

import app.common.task.BaseAsyncTask;
import app.common.util.ImageLoader;

public class RefreshTask extends BaseAsyncTask {

    public final ContactFragment owner;

    public RefreshTask(ContactFragment owner) {
        this.owner = owner;
    }
    
    @Override
    public void onPostExecute(Object o) {
        if (ImageLoader.isFinishing(owner.getActivity())) {
            return;
        }
        if (o != null) {
            ContactFragment.applyData(owner, ContactFragment.getData(owner));
        }
    }
}
