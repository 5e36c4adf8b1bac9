/*
 * Passes web-open requests from the adapter's item callback straight to the fragment's common
 * handler, keeping the old URL, the descriptor object and the new URL in that order.
 */
package app.resource.folder;

import com.elnoren.mobile.resource.ui.MyAndFriendsSubDataFragment;

public class OperationCallbackAdapter implements MyAndFriendsAdapter.ItemUpdateCallback { // 操作回调
    public final MyAndFriendsSubDataFragment fragment;

    public OperationCallbackAdapter(MyAndFriendsSubDataFragment frag) {
        fragment = frag;
    }

    @Override
    public void onOpenWeb(String oldUrl, Object desObj, String newUrl) {
        MyAndFriendsSubDataFragment.callOpenWebCommon(fragment, oldUrl, desObj, newUrl);
    }
}
