/*
 * Forwards each onRefresh call from a FolderMoveTask action to the fragment's
 * callSendRefreshBroadcast, adding no state or checks of its own.
 */
package app.resource.folder;

import com.elnoren.mobile.resource.ui.MyAndFriendsSubDataFragment;

/**
 * Implements `ResourceActionCallback` to handle resource-action events.
 */
public class MyAndFriendsRefreshListener2 implements FolderMoveTask.ResourceActionCallback {
    public final MyAndFriendsSubDataFragment fragment;

    public MyAndFriendsRefreshListener2(MyAndFriendsSubDataFragment fragment) {this.fragment = fragment;}

    @Override
    public void onRefresh() {
        MyAndFriendsSubDataFragment.callSendRefreshBroadcast(fragment);
    }

}
