/*
 * Operation callback for the subject list. Start and success do nothing, while any failure redraws
 * the list fragment's rows from the adapter's current data.
 */
package app.resource.folder;

import android.content.Context;

import app.resource.ui.ResourceCache;
import com.elnoren.mobile.resource.Resource;

import java.util.List;

public class GroupRefreshListener implements ResourceCache.OperationCallback {
    public final SubjectListFragment presenter;

    public GroupRefreshListener(SubjectListFragment presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onSucceeded(Context context, List<Resource> resources, boolean last, String message) {
    }

    @Override
    public void onFailed(Context context, List<Resource> resources, boolean last, String message) {
        // Runs for every failure report, whatever the last flag says.
        SubjectListFragment.getAdapter(presenter).notifyDataSetChanged();
    }
}
