/*
 * Collect listener that shows the fragment's wait view while collecting. On any result it hides
 * the view, refreshes the resource list and shows the returned text as a toast.
 */
package app.resource.folder;

import android.view.View;

import com.elnoren.mobile.resource.ui.MyAndFriendsSubDataFragment;

import app.common.util.ToastUtils2;
import app.resource.ui.ResourceCollector;

public class MyAndFriendsSubTaskListener implements ResourceCollector.OnCollectListener {

    public final MyAndFriendsSubDataFragment.ListDataCallback callback;

    public MyAndFriendsSubTaskListener(MyAndFriendsSubDataFragment.ListDataCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onStart() {
        MyAndFriendsSubDataFragment.getWaitView(callback.fragment).setVisibility(View.VISIBLE);
    }

    @Override
    public void onResult(int success, String data) {
        MyAndFriendsSubDataFragment.getWaitView(callback.fragment).setVisibility(View.GONE);
        MyAndFriendsSubDataFragment.getResourceAdapter(callback.fragment).notifyDataSetChanged();
        ToastUtils2.show(callback.fragment.getActivity(), data);
    }
}
