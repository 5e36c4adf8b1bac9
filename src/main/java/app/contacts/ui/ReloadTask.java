/*
 * Reload task for a contact fragment. It shows the loading view before running. After finishing,
 * it updates the list only while the fragment's image URL is non-empty and the fragment is still
 * attached to an activity.
 */
package app.contacts.ui;

import android.view.View;

import app.common.task.BaseAsyncTask;
import app.common.util.StringUtil;

public class ReloadTask extends BaseAsyncTask {
    public final ContactFragment fragment;
    
    public ReloadTask(ContactFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public void onPostExecute(Object result) {
        if (!StringUtil.isEmpty(fragment.imageUrl) && fragment.getActivity() != null) {
            fragment.dataLoaded = true;
            fragment.listView.onRefreshComplete();
            fragment.updateContent();
            // Outside mode 1, the list always ends with stack-from-bottom off, first being
            // switched on if it was off.
            if (ContactFragment.getMode(fragment) != 1) {
                if (!fragment.listView.isStackFromBottom()) {
                    fragment.listView.setStackFromBottom(true);
                }
                fragment.listView.setStackFromBottom(false);
            }
        }
    }
    
    @Override
    public void onPreExecute() {
        fragment.loadingView.setVisibility(View.VISIBLE);
    }
}
