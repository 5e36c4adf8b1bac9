/*
 * Loader completion listener for the folder editor: the loader id selects the create or the update
 * handler on ResourceFolderEditorActivity, which receives the activity, context and result.
 */
package app.resource.ui;

import android.content.Context;

import com.elnoren.mobile.resource.ResourceFolderEditorActivity;
import com.fanzhou.loader.Result;
import com.fanzhou.loader.support.DataLoader;

public class FolderEditorLoadListener implements DataLoader.OnCompleteListener {
    public final ResourceFolderEditorActivity activity;

    public FolderEditorLoadListener(ResourceFolderEditorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCompleteInBackground(Context ctx, int i, Result result) {
        // Any other loader id is ignored, since the switch has no default branch.
        switch (i) {
            case ResourceFolderEditorActivity.LOADER_CREATE:
                ResourceFolderEditorActivity.handleCreateResult(activity, ctx, result);

                break;

            case ResourceFolderEditorActivity.LOADER_UPDATE:
                ResourceFolderEditorActivity.handleUpdateResult(activity, ctx, result);

                break;
        }
    }
}
