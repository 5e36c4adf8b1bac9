/*
 * Shows the list_end string in the footer of the owner fragment's list, resolving the string
 * through the fragment's activity. Since it touches a view, it must run on the UI thread.
 */
package app.notice.ui;

import com.elnoren.mobile.R;

public class LoadEndRunnable implements Runnable {
    public final SearchPersonFragment owner;

    public LoadEndRunnable(SearchPersonFragment owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        SearchPersonFragment.listViewOf(owner).showFooter(true, SearchPersonFragment.activityOf(owner).getResources().getString(R.string.list_end));
    }
}
