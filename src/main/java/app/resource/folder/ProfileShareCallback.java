/*
 * On a share event, opens ContainerFragmentActivity with the ShelfTabFragment class name in the
 * "class" extra. The shared user's id and name go in a bundle under "data", read from the
 * fragment's host activity, which also starts the intent.
 */
package app.resource.folder;

import android.content.Intent;
import android.os.Bundle;

import com.elnoren.mobile.attention.model.SharedData;
import com.elnoren.mobile.group.ui.ContainerFragmentActivity;
import com.elnoren.mobile.resource.ui.MyAndFriendsSubDataFragment;

public class ProfileShareCallback implements MyAndFriendsAdapter.ShareCallback {
    public final MyAndFriendsSubDataFragment fragment;

    public ProfileShareCallback(MyAndFriendsSubDataFragment frag) {
        super();
        fragment = frag;
    }

    @Override
    public void onShare(SharedData data) {
        Intent intent = new Intent(MyAndFriendsSubDataFragment.getHostActivity(fragment), ContainerFragmentActivity.class);
        intent.putExtra("class", ShelfTabFragment.class.getName());
        Bundle bundle = new Bundle();
        // Concatenating with "" stores the uid as a string whatever its type, so 42 becomes "42".
        bundle.putString("uid", data.getUid() + "");
        bundle.putString("name", data.getUname());
        intent.putExtra("data", bundle);
        MyAndFriendsSubDataFragment.getHostActivity(fragment).startActivity(intent);
    }
}
