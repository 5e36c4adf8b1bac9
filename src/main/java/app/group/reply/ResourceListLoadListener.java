/*
 * Post-processes resource-editor loads in the background, switching on the loader id. A main-list
 * result is parsed and, on status 1, its app entries are filtered by account level. Folder loads
 * are only parsed. Delete, move and sort replies are checked for their status alone.
 */
package app.group.reply;

import android.content.Context;

import com.elnoren.mobile.app.AppInfo;
import com.elnoren.mobile.group.ResourceListEditorActivity;
import com.elnoren.mobile.resource.Resource;
import com.elnoren.study.account.AccountManager;
import com.fanzhou.loader.DataParser;
import com.fanzhou.loader.Result;
import com.fanzhou.loader.support.DataLoader;

import app.common.util.StringUtils3;

import java.util.Iterator;
import java.util.List;

public class ResourceListLoadListener implements DataLoader.OnCompleteListener {

    public final ResourceListEditorActivity activity;

    public ResourceListLoadListener(ResourceListEditorActivity resourceListEditorActivity) {
        this.activity = resourceListEditorActivity;
    }

    @Override
    public void onCompleteInBackground(Context context, int id, Result result) {
        switch (id) {
            case ResourceListEditorActivity.LOAD_LIST:
                ResourceListEditorActivity.parseResourceList(activity, context, result);

                // Any status other than 1 skips the filtering and leaves the parsed result as it
                // is.
                if (result.getStatus() != 1) {
                    return;
                }

                // Removal goes through the Iterator, so entries can be dropped while walking the
                // list without a ConcurrentModificationException.
                Iterator<Resource> it = ((List<Resource>) result.getData()).iterator();
                while (it.hasNext()) {
                    Resource resource = it.next();

                    // app entries above the account's copyright level are dropped
                    if(StringUtils3.isEqual(resource.getCataid(), "100000001")) {
                        AppInfo contents = (AppInfo)resource.getContents();
                        if(AccountManager.getInstance().getCurrentAccount().getCopyRight() < contents.getLevel()){
                            it.remove();
                        }
                        // Contents are cleared for every matching entry, whether it was removed or
                        // kept.
                        resource.setContents(null);
                    }
                }

                break;
            case ResourceListEditorActivity.LOAD_FOLDER:
                ResourceListEditorActivity.parseResourceList(activity, context, result);
                break;
            case ResourceListEditorActivity.DELETE:
            case ResourceListEditorActivity.MOVE:
            case ResourceListEditorActivity.SORT:
                DataParser.parseResultStatus(context, result);
                break;
        }

    }
}
