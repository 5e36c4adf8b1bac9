/*
 * Loader completion hook for the managed-group list: in the loader's background step it has
 * DataParser parse the loaded Result as a list of Group items.
 */
package app.group.callbacks;

import android.content.Context;

import com.elnoren.mobile.group.Group;
import com.fanzhou.loader.DataParser;
import com.fanzhou.loader.Result;
import com.fanzhou.loader.support.DataLoader;

/**
 * 小组数据处理回调
 */
public class GroupListParseListener implements DataLoader.OnCompleteListener {
    public final ManagedGroupFragment.GroupListLoaderCallbacks callback;

    public GroupListParseListener(ManagedGroupFragment.GroupListLoaderCallbacks callback) {
        this.callback = callback;
    }

    @Override
    public void onCompleteInBackground(Context ctx, int id, Result result) {
        DataParser.parseList(ctx, result, Group.class);
    }
}
