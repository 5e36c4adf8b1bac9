/*
 * Callback for a resource cache operation started from the fragment. On failure it refreshes the
 * resource list and shows the failure message as a toast. Start and success do nothing here.
 */
package app.resource.folder;

import android.content.Context;

import com.elnoren.mobile.resource.Resource;
import com.elnoren.mobile.resource.ui.MyAndFriendsSubDataFragment;

import java.util.List;

import app.common.util.ToastUtils2;
import app.resource.ui.ResourceCache;

public class MyAndFriendsSubDataListener implements ResourceCache.OperationCallback {

    public final MyAndFriendsSubDataFragment.ListDataCallback callback;

    public MyAndFriendsSubDataListener(MyAndFriendsSubDataFragment.ListDataCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onFailed(Context context, List<Resource> list, boolean b, String s) {
        // Only the message argument is used; the context, list and flag parameters are ignored.
        MyAndFriendsSubDataFragment.getResourceAdapter(callback.fragment).notifyDataSetChanged();
        ToastUtils2.show(callback.fragment.getActivity(), s);
    }

    @Override
    public void onSucceeded(Context context, List<Resource> list, boolean b, String s) {

    }
}
