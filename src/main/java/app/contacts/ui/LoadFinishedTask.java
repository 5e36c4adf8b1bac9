/*
 * Finishes a load for AddGroupMemberFragment. It hides the progress bar when the task starts, and
 * when it ends it marks that a reload is needed and reloads the persons.
 */
package app.contacts.ui;

import android.view.View;

import app.common.task.BaseAsyncTask;
import app.common.util.ImageLoader;

public  class  LoadFinishedTask  extends BaseAsyncTask {
   public final AddGroupMemberFragment owner;

    public LoadFinishedTask(AddGroupMemberFragment owner) {
        this.owner = owner;
    }

     @Override
     public void onPostExecute(Object result) {
        // The reload is skipped if the host activity is already destroyed.
        if (ImageLoader.isDestroyed(owner.hostActivity)) {
            return;
        }

        // needReload is set before loadPersons, so that call sees the flag.
        owner.needReload = true;
        owner.personListView.onRefreshComplete();
        owner.loadPersons();
    }

     @Override
     public void onPreExecute() {
        owner.progressBar.setVisibility(View.GONE);
    }
}
