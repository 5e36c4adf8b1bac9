/*
 * Reports the outcome of removing a resource from the folder shelf and updates the fragment. All
 * handling is in onFailed and runs only when isSuccess is true. The message depends on the
 * resource's catalog id; for one id it also depends on whether the content's puid matches the
 * current account, and a match also deletes the cached entry. The subscription count is then
 * decremented and, in history mode, the list and the select-all button are refreshed.
 */
package app.resource.folder;

import android.content.Context;

import com.elnoren.mobile.R;
import com.elnoren.mobile.resource.Resource;
import com.elnoren.mobile.resource.ui.FolderShelfFragment;
import com.elnoren.study.account.AccountManager;

import app.common.util.StringUtils3;
import app.common.util.ToastUtils2;
import app.resource.ui.ResourceCache;
import app.resource.ui.ResourceUtils2;

import java.util.List;

/**
 * Implements `OperationCallback` to handle the deletion/cancel subscription
 * operation of a folder shelf.
 */
public class FolderShelfResultCallback implements ResourceCache.OperationCallback {
    public final FolderShelfFragment fragment;
    public final Resource resource;

    public FolderShelfResultCallback(FolderShelfFragment fragment, Resource resource) {
        this.fragment = fragment;
        this.resource = resource;
    }

    @Override
    public void onStart() {}

    @Override
    public void onFailed(Context context,
                         List<Resource> resources,
                         boolean isSuccess,
                         String errorMessage) {
        if (isSuccess) {
            // Catalog ids are compared as strings. The 100000001 branch needs a non-null puid
            // extracted from the content that equals the current account's puid; otherwise it
            // falls through to the cancel-subscription toast.
            if (StringUtils3.isEqual(resource.getCataid(), "100000017")) {
                ToastUtils2.showMessage(fragment.getActivity(), "操作成功");
            } else if (StringUtils3.isEqual(resource.getCataid(), "100000001")
                    && ResourceUtils2.extractPuid(resource.getContent()) != null
                    && ResourceUtils2.extractPuid(resource.getContent()).equals(AccountManager
                        .getInstance()
                        .getCurrentAccount()
                        .getPuid())) {
                ToastUtils2.showMessage(fragment.getActivity(), "操作成功");
                // This local shadows the field only inside this branch and takes the first result,
                // which throws if the list is empty. The decrement below still uses the field.
                Resource resource = resources.get(0);
                FolderShelfFragment.deleteCacheFrom(
                        fragment, resource.getCataid(), resource.getKey());
            } else {
                ToastUtils2.showToast(fragment.getActivity(), R.string.cancel_subscription);
            }

            FolderShelfFragment.decrementSubsCountFrom(fragment, resource);
            if (FolderShelfFragment.isHistoryModeOf(fragment)) {
                FolderShelfFragment.getFolderAdapter(fragment).notifyDataSetChanged();
                fragment.updateSelectAllButton();
            }
        }
    }

    @Override
    public void onSucceeded(Context context,
                            List<Resource> resources,
                            boolean isSuccess,
                            String errorMessage) {}
}
