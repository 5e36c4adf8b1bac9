/*
 * Loader callbacks for a group-management request. A DataLoader is built from the loader's Bundle,
 * and its raw response is parsed as SimpleData. A result of 1 shows the loading view again and
 * starts ChatManager.fetchGroupInfo, which hands off to LoadFolderResultTask to hide the loading
 * view and report success. Any other result shows the server's error message. An empty response
 * shows the loader's own message instead.
 */
package app.chat.group2;

import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.text.TextUtils;
import android.view.View;

import app.chat.group.ChatManager;
import ui.popup.GsonHelper;
import app.common.util.ImageLoader;
import app.common.util.ToastUtils2;

import com.fanzhou.loader.Result;
import com.fanzhou.loader.SimpleData;
import com.fanzhou.loader.support.DataLoader;
import com.google.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class FolderLoaderCallbacks implements LoaderManager.LoaderCallbacks<Result> {
    public final GroupManageFragment owner;

    public FolderLoaderCallbacks(GroupManageFragment groupManageFragment) {
        owner = groupManageFragment;
    }

    @Override
    public Loader<Result> onCreateLoader(int id, Bundle args) {
        return new DataLoader(owner.getContext(), args);
    }

    @Override
    public void onLoadFinished(Loader<Result> loader, Result data) {
        // Stop here when ImageLoader.isFinishing reports the context as finishing, so no view or
        // toast is touched after that point.
        if (ImageLoader.isFinishing(owner.getContext())) {
            return;
        }
        GroupManageFragment.getLoadingView(owner).setVisibility(View.GONE);
        // A non-empty raw body means the server answered, and this branch always returns. Only an
        // empty body falls through to the loader's message below.
        if (!TextUtils.isEmpty(data.getRawData())) {
            Gson gson = GsonHelper.getGson();
            String string = data.getRawData();
            // The raw JSON is parsed into SimpleData. A Gson instance goes through the
            // instrumentation wrapper's fromJson.
            SimpleData simpleData = !(gson instanceof Gson) ? gson.fromJson(string, SimpleData.class) : NBSGsonInstrumentation.fromJson(gson, string, SimpleData.class);
            if (simpleData != null) {
                // Result 1 is success. The loading view stays visible until LoadFolderResultTask
                // hides it after fetchGroupInfo (called with true) finishes. This task also gets
                // the parsed data so it can show its message.
                if (simpleData.getResult() == 1) {
                    GroupManageFragment.getLoadingView(owner).setVisibility(View.VISIBLE);
                    ChatManager.fetchGroupInfo(GroupManageFragment.getGroupId(owner), true, new LoadFolderResultTask(this, simpleData));
                } else if (!TextUtils.isEmpty(simpleData.getErrorMsg())) {
                    ToastUtils2.show(owner.getContext(), simpleData.getErrorMsg());
                }
            }
            return;
        }
        // With no raw data, show the loader's message if one exists; otherwise nothing is shown.
        if (!TextUtils.isEmpty(data.getMessage())) {
            ToastUtils2.show(owner.getContext(), data.getMessage());
        }

    }

    @Override
    public void onLoaderReset(Loader<Result> loader) {

    }
}
