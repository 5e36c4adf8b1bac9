/*
 * Handles the result of a subscription operation on a resource shown in the search fragment; only
 * onFailed does any work. When its flag is true, it shows a toast chosen by the resource's cataid
 * and owner. It then removes the resource from both the visible list and the fragment's full
 * resource list. A false flag leaves everything as it is.
 */
package app.resource.folder;

import android.content.Context;

import com.elnoren.mobile.R;
import com.elnoren.mobile.resource.Resource;
import com.elnoren.study.account.AccountManager;

import app.common.util.StringUtils3;
import app.common.util.ToastUtils2;
import app.resource.ui.ResourceCache;
import app.resource.ui.ResourceUtils2;

import java.util.ArrayList;
import java.util.List;

public class ResourceSubscriptionCallback implements ResourceCache.OperationCallback {
    public final SubscriptSearchFragment owner;
    public final Resource resource;
    public final int position;

    public ResourceSubscriptionCallback(SubscriptSearchFragment owner, Resource resource, int position) {
        this.owner = owner;
        this.resource = resource;
        this.position = position;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onFailed(Context context, List<Resource> list, boolean success, String msg) {
        if (success) {
            // Cataid 100000017, and a cataid 100000001 resource whose content parses to the
            // current account's puid, both show the success toast. Every other case shows the
            // cancel-subscription string.
            if (StringUtils3.isEqual(this.resource.getCataid(), "100000017")) {
                ToastUtils2.showText(this.owner.getActivity(), "操作成功");
            } else if (StringUtils3.isEqual(this.resource.getCataid(), "100000001") && ResourceUtils2.parsePuid(this.resource.getContent()) != null && ResourceUtils2.parsePuid(this.resource.getContent()).equals(AccountManager.getInstance().getCurrentAccount().getPuid())) {
                ToastUtils2.showText(this.owner.getActivity(), "操作成功");
                // This branch reads the first element of list, so it expects a non-empty result.
                Resource first = list.get(0);
                SubscriptSearchFragment.checkResource(owner, first.getCataid(), first.getKey());
            } else {
                ToastUtils2.showTextRes(this.owner.getActivity(), R.string.cancel_subscription);
            }
            // Removes the item at its current position in the list, looked up when the result
            // arrives.
            int current = SubscriptSearchFragment.getResourceList(owner).indexOf(this.resource);
            // indexOf uses equals, so the first equal resource is removed. If the resource is no
            // longer in the list, nothing is removed and the full list is left alone, though the
            // adapter is still notified.
            Resource removed = current >= 0 ? (Resource) SubscriptSearchFragment.getResourceList(owner).remove(current) : null;
            SubscriptSearchFragment.getAdapter(owner).notifyDataSetChanged();
            if (removed != null) {
                // The full list is copied, edited and written back only when the removed resource
                // is found in it. For example, removing the third of five leaves four in their
                // original order.
                List allResources = new ArrayList();
                allResources.addAll(SubscriptSearchFragment.getAllResources(owner));
                int index = allResources.indexOf(removed);
                if (index >= 0 && index < allResources.size()) {
                    allResources.remove(index);
                    SubscriptSearchFragment.getAllResources(owner).clear();
                    SubscriptSearchFragment.getAllResources(owner).addAll(allResources);
                    allResources.clear();
                }
            }
        }
    }

    @Override
    public void onSucceeded(Context context, List<Resource> list, boolean success, String msg) {
    }
}
