/*
 * Completion listener for the folder creator's data loads. In the background callback it parses
 * results for two request tags as Resource objects.
 */
package app.group.listener2;

import android.content.Context;

import com.elnoren.mobile.group.ui.ResourceFolderCreatorActivity;
import com.elnoren.mobile.resource.Resource;
import com.fanzhou.loader.DataParser;
import com.fanzhou.loader.Result;
import com.fanzhou.loader.support.DataLoader;

public class FolderCreateListener implements DataLoader.OnCompleteListener {
    public final ResourceFolderCreatorActivity activity;

    public FolderCreateListener(ResourceFolderCreatorActivity resourceFolderCreatorActivity) {
        this.activity = resourceFolderCreatorActivity;
    }

    public void onCompleteInBackground(Context context, int tag, Result result) {
        // Results under any other tag pass through untouched.
        if (tag == 3857 || tag == 3858) {
            DataParser.parseObject(context, result, Resource.class);
        }
    }
}
