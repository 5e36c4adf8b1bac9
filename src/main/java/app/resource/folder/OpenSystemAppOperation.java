/*
 * Operation that closes the fragment's list popup and then starts SystemAppActivity with an
 * explicit intent.
 */
package app.resource.folder;

import android.content.Intent;

import app.account.Operation;
import com.elnoren.mobile.resource.ui.MyAndFriendsSubDataFragment;
import com.elnoren.mobile.resource.ui.SystemAppActivity;

public class OpenSystemAppOperation implements Operation {
    public final MyAndFriendsSubDataFragment fragment;

    public OpenSystemAppOperation(MyAndFriendsSubDataFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void operate() {
        MyAndFriendsSubDataFragment.getListView(fragment).dismissPopup();
        // The intent's context is the fragment's host activity, but the launch goes through the
        // fragment's own startActivity.
        Intent intent = new Intent(MyAndFriendsSubDataFragment.getHostActivity(fragment), SystemAppActivity.class);
        fragment.startActivity(intent);
    }
}
