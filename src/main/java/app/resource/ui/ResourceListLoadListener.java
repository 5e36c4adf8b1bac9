/*
 * Loader completion listener for the resource list editor: only the LOADER_RESOURCE_LIST id is
 * handled, passing activity, context and result to handleLoadResult; other ids are ignored.
 */
package app.resource.ui;

import android.content.Context;

import com.elnoren.mobile.resource.ResourceListEditorActivity;
import com.fanzhou.loader.Result;
import com.fanzhou.loader.support.DataLoader;

public class ResourceListLoadListener implements DataLoader.OnCompleteListener {
    public final ResourceListEditorActivity activity;

    public ResourceListLoadListener(ResourceListEditorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCompleteInBackground(Context context, int id, Result result) {
        if (id == ResourceListEditorActivity.LOADER_RESOURCE_LIST) {
            ResourceListEditorActivity.handleLoadResult(activity, context, result);
        }
    }
}
