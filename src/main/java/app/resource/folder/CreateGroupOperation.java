/*
 * Operation that opens CreateNewGroupActivity from the given fragment, with no extras attached, so
 * a menu action can start group creation.
 */
package app.resource.folder;

import android.content.Intent;

import app.account.Operation;

import com.elnoren.mobile.group.ui.CreateNewGroupActivity;
import com.elnoren.mobile.resource.ui.MyAndFriendsSubDataFragment;

public class CreateGroupOperation implements Operation {
    public final MyAndFriendsSubDataFragment fragment;

    public CreateGroupOperation(MyAndFriendsSubDataFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void operate() {
        // The fragment must be attached when this runs, because getActivity() is null for a
        // detached fragment.
        Intent intent = new Intent(fragment.getActivity(), CreateNewGroupActivity.class);
        fragment.startActivity(intent);
    }
}
