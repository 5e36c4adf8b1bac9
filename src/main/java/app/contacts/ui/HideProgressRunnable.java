/*
 * Hides ContactSelectFragment2's progress bar and ends the pull-to-refresh on its list view.
 */
package app.contacts.ui;

import android.view.View;

public  class  HideProgressRunnable  implements Runnable {
   public final ContactSelectFragment2 owner;

    public HideProgressRunnable(ContactSelectFragment2 owner) {
        this.owner = owner;
    }

     @Override
     public void run() {
        owner.progressBar.setVisibility(View.GONE);
        owner.listView.onRefreshComplete();
    }
}
