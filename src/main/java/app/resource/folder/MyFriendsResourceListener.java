/*
 * Reports the outcome of an operation on one resource in the my-and-friends list. Only failure
 * callbacks that carry the last flag do anything; start and success are empty. A resource with
 * cataid "100000017" gets a fixed toast. A resource with cataid "100000001" whose content owner is
 * the current puid gets the same toast, and the fragment is also asked to delete the subscript
 * files of the first returned resource. Every other resource shows the cancel_subscription string.
 */
package app.resource.folder;

import android.content.Context;

import app.common.util.StringUtils3;
import app.common.util.ToastUtils2;
import app.resource.ui.ResourceCache;
import app.resource.ui.ResourceUtils2;
import com.elnoren.mobile.R;
import com.elnoren.mobile.resource.Resource;
import com.elnoren.mobile.resource.ui.MyAndFriendsSubDataFragment;
import com.elnoren.study.account.AccountManager;

import java.util.List;

public class MyFriendsResourceListener implements ResourceCache.OperationCallback {
    public final MyAndFriendsSubDataFragment fragment;
    public final Resource resource;

    public MyFriendsResourceListener(MyAndFriendsSubDataFragment fragment, Resource resource) {
        this.fragment = fragment;
        this.resource = resource;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onSucceeded(Context context, List<Resource> resources, boolean last, String message) {
    }

    @Override
    public void onFailed(Context context, List<Resource> resources, boolean last, String message) {
        // Earlier reports are ignored, so one operation produces at most one toast.
        if (!last) return;

        if (StringUtils3.isEqual(resource.getCataid(), "100000017")) {
            ToastUtils2.showToast(fragment.getActivity(), "操作成功");
        } else if (StringUtils3.isEqual(resource.getCataid(), "100000001")
                && ResourceUtils2.parseContentOwner(resource.getContent()) != null
                && ResourceUtils2.parseContentOwner(resource.getContent()).equals(AccountManager.getInstance().getCurrentAccount().getPuid())) {
            //自己是专题内容的作者
            ToastUtils2.showToast(fragment.getActivity(), "操作成功");
            // Uses the cataid and key of the first resource in the callback's list, not those of
            // the held resource.
            Resource subResource = resources.get(0);
            MyAndFriendsSubDataFragment.callDeleteSubscriptFiles(fragment, subResource.getCataid(), subResource.getKey());
        } else {
            ToastUtils2.showToast(fragment.getActivity(), R.string.cancel_subscription);
        }
    }
}
