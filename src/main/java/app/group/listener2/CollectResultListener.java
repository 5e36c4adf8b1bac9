/*
 * Callback for a resource-cache operation that only reacts in onFailed. When refreshChanged is
 * true, it refreshes the activity's adapter, sets the activity's refresh flag and shows a toast.
 * onSucceeded and onStart do nothing.
 */
package app.group.listener2;

import android.content.Context;

import app.common.util.ToastUtils2;
import app.resource.ui.ResourceCache;

import com.elnoren.mobile.group.ui.GroupResourceActivity;
import com.elnoren.mobile.resource.Resource;

import java.util.List;

public class CollectResultListener implements ResourceCache.OperationCallback {
    public final ResourceActionListener owner;

    public CollectResultListener(ResourceActionListener owner) {
        this.owner = owner;
    }



    @Override
    public void onSucceeded(Context context, List<Resource> succeeded, boolean refreshChanged, String msg) {

    }

    @Override
    public void onFailed(Context context, List<Resource> failed, boolean refreshChanged, String msg) {
        // When refreshChanged is false, a failure has no visible effect.
        if (refreshChanged) {
            GroupResourceActivity.getAdapter(owner.activity).notifyDataSetChanged();
            GroupResourceActivity.setRefreshFlag(owner.activity,true);
            ToastUtils2.showTextToast(owner.activity, "收藏成功");
        }
    }

    @Override
    public void onStart() {

    }
}
