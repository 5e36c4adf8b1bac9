/*
 * Callback for a ResourceCache operation started from SubjectListFragment. Only a failure does
 * anything: it calls notifyDataSetChanged on the fragment's adapter. onStart and onSucceeded are
 * empty, and the resources, the cached flag and the message are ignored.
 */
package app.resource.folder;

import android.content.Context;

import com.elnoren.mobile.resource.Resource;

import app.resource.ui.ResourceCache;

import java.util.List;

public class ResourceChangeListener implements ResourceCache.OperationCallback {
    public final SubjectListFragment presenter;

    public ResourceChangeListener(SubjectListFragment presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onFailed(Context context, List<Resource> resources, boolean cached,
                         String msg) {
        SubjectListFragment.getAdapter(presenter).notifyDataSetChanged();
    }

    @Override
    public void onSucceeded(Context context, List<Resource> resources, boolean cached,
                            String msg) {

    }
}
